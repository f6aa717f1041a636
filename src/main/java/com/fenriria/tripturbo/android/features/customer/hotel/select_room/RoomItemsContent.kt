/*
 * Builds a room's detail list as a function object. Invoking it with a LazyListScope appends, in
 * order: the image and name, the info grid, an Amenities heading, the amenity grid with a divider,
 * an optional cancellation policy, surcharge rows, and the price-and-reserve section. All input
 * comes through the constructor.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.select_room

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.component.HorizontalLine
import com.fenriria.tripturbo.android.features.customer.hotel.detail.HotelDetailsVM
import com.fenriria.tripturbo.shared.dto.hotel.HotelDetailsDTO
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelDetailResponse

private class RoomItemsContent(
    private val roomItem: HotelDetailResponse.InventoryData.Property.Room?,
    private val hotelDetailsDTO: HotelDetailsDTO,
    private val roomInfo: List<HotelDetailsVM.RoomInfo>,
    private val screenModel: HotelDetailsVM,
    private val screenState: HotelDetailsVM.State,
    private val context: Context
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item {
            RoomImage(roomItem)
            RoomName(roomItem)
        }
        lazyColumn.item { InfoGrid(roomInfo) }
        // This is null when either roomItem or its benefits are null, and AmenityGrid receives it
        // unchanged.
        val list = roomItem?.benefits
        lazyColumn.item {
            Text(
                "Amenities",
                fontWeight = FontWeight.Medium,
                fontSize = 18.sp,
                modifier = Modifier.padding(8.dp)
            )
        }
        lazyColumn.item {
            AmenityGrid(list)
            HorizontalLine(Modifier.height(10.dp).fillMaxWidth())
        }
        // This item is always added to the list, but it draws nothing when there is no translated
        // cancellation text.
        lazyColumn.item {
            val translatedCancellationText = roomItem?.cancellationPolicy?.translatedCancellationText
            if (translatedCancellationText != null) {
                PolicyDetails(
                    "Cancellation Policy",
                    roomItem?.cancellationPolicy?.translatedCancellationText!!
                )
            }
        }
        // As a LazyListScope extension, surcharges adds its own items between the policy and the
        // price section.
        lazyColumn.surcharges(roomItem, hotelDetailsDTO)
        lazyColumn.item {
            PriceAndReserve(
                roomItem,
                screenModel,
                screenState,
                hotelDetailsDTO,
                context
            )
        }
    }
}
