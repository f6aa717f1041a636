/*
 * Pops the top screen off the captured Voyager navigator when invoked, acting as the back action.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.listing

import cafe.adriel.voyager.navigator.Navigator

internal class HotelListToolBarPop(
  private val navigator: Navigator,
) : Function0<Unit> {
    final override fun invoke() {
        navigator.pop()
    }
}
