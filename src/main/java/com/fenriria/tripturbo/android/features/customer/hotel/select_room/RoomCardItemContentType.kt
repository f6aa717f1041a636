/*
 * Adapts a per-room content-type function to index-based form: invoke looks up items[index] and
 * returns contentType's result for it.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.select_room

import com.fenriria.tripturbo.shared.dto.hotel.response.HotelDetailResponse

class RoomCardItemContentType(
    val contentType: (HotelDetailResponse.InventoryData.Property.Room) -> Any?,
    val items: List<HotelDetailResponse.InventoryData.Property.Room>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }

}
