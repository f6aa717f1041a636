/*
 * Lowers the adult guest count in the shared screen state by one, but never to fewer adults than
 * rooms.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.dialog

import com.fenriria.tripturbo.android.features.customer.hotel.search.SearchHotelVM

internal class AddAdultDecrement(private val screenState: SearchHotelVM.State) : () -> Unit {

    override fun invoke() {
        // Example: with 2 adults and 2 rooms the second test fails, so the count stays at 2.
        if (screenState.noOfAdultGuest.value > 0 &&
            screenState.noOfAdultGuest.value > screenState.noOfRoom.value
        ) {
            screenState.noOfAdultGuest.value -= 1
        }
    }
}
