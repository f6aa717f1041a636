package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

@Serializable
class HotelDetailResponse() {

    @Serializable
    class InventoryData() {

        @Serializable
        class Property() {

            @Serializable
            class Room() {
                /**
                 * Defaults to null, so a room whose rate is absent still decodes; check it before
                 * reading any price.
                 */
                var rate: Rate? = null

                // Price of one room for one night, split into its parts
                @Serializable
                data class PerRoomPerNightRate(
                    var currency: String? = null,
                    var exclusive: Double? = null,
                    var fees: Double? = null,
                    var inclusive: Double? = null,
                    var tax: Double? = null,
                )
            }
        }
    }
}
