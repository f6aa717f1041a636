package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

@Serializable
class HotelDetailResponse {

    @Serializable
    class InventoryData {

        @Serializable
        class Property {

            @Serializable
            class Room {
                /**
                 * A missing key in the JSON decodes to null through this default.
                 */
                private var info: Info? = null
                private var rate: Rate? = null
            }
        }
    }
}
