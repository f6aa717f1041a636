package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

/**
 * result must be present but may contain null entries; header may be omitted.
 */
@Serializable
data class HotelListResponse(
    var header: Header? = null,
    var result: List<Result?>
) {

    /**
     * No defaults here, so decoding fails if either list key is missing.
     */
    @Serializable
    data class Result(
        var amenities: List<Amenitie>,
        var inventory_data: List<InventoryData>,
    ) {

        @Serializable
        data class InventoryData(
            var room: List<Room>
        ) {

            @Serializable
            data class Room(
                var rate: Rate,
            ) {

                /**
                 * Every field defaults to null, so partial rate objects still decode.
                 */
                @Serializable
                data class PerRoomPerNightRate(
                    var currency: String? = null,
                    var exclusive: Double? = null,
                    var fees: Double? = null,
                    var inclusive: Double? = null,
                    var tax: Double? = null
                )
            }
        }
    }
}
