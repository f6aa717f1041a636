/*
 * Toolbar back action that pops the current screen from the Voyager navigator.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.detail

import cafe.adriel.voyager.navigator.Navigator

internal class HotelDetailToolBarPopAction(
    private val navigator: Navigator,
) : Function0<Unit> {
    override fun invoke() {
        navigator.pop()
    }
}
