/*
 * Click action for adding a room: it runs the room-limit check first, then raises the adult count
 * if it is now below the room count.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.dialog

import android.content.Context
import com.fenriria.tripturbo.android.features.customer.hotel.search.SearchHotelVM

internal class AddRoomAction(
    private val searchHotelVm: SearchHotelVM,
    private val screenState: SearchHotelVM.State,
    private val context: Context,
) : () -> Unit {

    override fun invoke() {
        searchHotelVm.calculateRoomLimit(showToast = RoomLimitToast(context))
        /* Auto increase adult count*/
        if (screenState.noOfAdultGuest.value < screenState.noOfRoom.value) {
            screenState.noOfAdultGuest.value += 1
        }
    }
}
