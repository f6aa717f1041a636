/*
 * Renders one room card as the content of a lazy list item. Given an index, it reads the room from
 * items and calls RoomImage, RoomName, InfoGrid, ViewDetails, CancellationPolicy and
 * PriceAndReserve in that order, then draws a divider and a gap. Because the class is a composable
 * function object, it can be passed directly as a lazy list item content lambda. All cards share
 * the same view model, DTO, context and state.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.select_room

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenriria.tripturbo.android.component.HorizontalLine
import com.fenriria.tripturbo.android.features.customer.hotel.detail.HotelDetailsVM
import com.fenriria.tripturbo.shared.dto.hotel.HotelDetailsDTO
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelDetailResponse

class RoomCardItemContent(
    val items: List<HotelDetailResponse.InventoryData.Property.Room>,
    val screenModel: HotelDetailsVM,
    val hotelDetailsDTO: HotelDetailsDTO,
    val context: Context,
    val screenState: HotelDetailsVM.State
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws, so the lazy list's item count has
        // to match items.size.
        val room = items[index]

        RoomImage(room = room)
        RoomName(room = room)
        InfoGrid(createRoomInfo(room?.info))
        ViewDetails(
            room = room,
            screenModel = screenModel,
            hotelDetailsDTO = hotelDetailsDTO,
            context = context,
            screenState = screenState
        )
        CancellationPolicy(room = room)
        PriceAndReserve(
            room = room,
            screenModel = screenModel,
            screenState = screenState,
            hotelDetailsDTO = hotelDetailsDTO,
            context = context
        )

        // The 10dp line and the 8dp spacer below it separate this card from the next one.
        HorizontalLine(
            modifier = Modifier
                .height(10.dp)
                .fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(8.dp))

    }
}
