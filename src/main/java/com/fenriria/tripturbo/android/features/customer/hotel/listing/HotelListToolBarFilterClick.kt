/*
 * Forwards a filter click to the onClickFilter callback given at construction.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.listing

internal class HotelListToolBarFilterClick(
  private val onClickFilter: Function0<Unit>,
) : Function0<Unit> {
    final override fun invoke() {
        onClickFilter()
    }
}
