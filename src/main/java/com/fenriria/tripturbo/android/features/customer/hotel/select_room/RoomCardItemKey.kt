/*
 * Adapts a per-room key function to index-based form: invoke looks up items[index] and returns
 * key's non-null result.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.select_room

import com.fenriria.tripturbo.shared.dto.hotel.response.HotelDetailResponse

class RoomCardItemKey(
    val key: (HotelDetailResponse.InventoryData.Property.Room) -> Any,
    val items: List<HotelDetailResponse.InventoryData.Property.Room>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(items[index])

}
