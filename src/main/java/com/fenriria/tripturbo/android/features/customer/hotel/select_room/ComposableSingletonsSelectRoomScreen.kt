/*
 * Exposes SelectRoomAmenitiesLambda1 through one object field typed as a composable taking an
 * index and a HotelDetailsVM.RoomInfo.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.select_room

import androidx.compose.runtime.Composable
import com.fenriria.tripturbo.android.features.customer.hotel.detail.HotelDetailsVM

object ComposableSingletonsSelectRoomScreen {
    internal val lambda_1: @Composable (Int, HotelDetailsVM.RoomInfo) -> Unit = SelectRoomAmenitiesLambda1
}
