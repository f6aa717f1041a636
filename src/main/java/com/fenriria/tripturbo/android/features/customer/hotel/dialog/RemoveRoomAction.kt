/*
 * Click action for removing a room that lowers the room count, which never drops below one.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.dialog

import com.fenriria.tripturbo.android.features.customer.hotel.search.SearchHotelVM

internal class RemoveRoomAction(private val screenState: SearchHotelVM.State) : () -> Unit {

    override fun invoke() {
        // Example: at 1 room the test fails and nothing changes.
        if (screenState.noOfRoom.value > 1) {
            screenState.noOfRoom.value -= 1
        }
    }
}
