package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

/**
 * These outer classes only group the nested types; having no properties, each encodes as an empty
 * object.
 */
@Serializable
class HotelDetailResponse {
    @Serializable
    class InventoryData {
        @Serializable
        class Property {
            @Serializable
            data class Room(
                private var rate: Rate? = null
            ) {
                /**
                 * Every field defaults to null, so a missing key decodes to null rather than
                 * failing.
                 */
                @Serializable
                data class Surcharge(
                    private var rate: Rate? = null
                ) {
                    // Price breakdown of a surcharge: currency plus exclusive, fees, inclusive and tax amounts.
                    @Serializable
                    data class Rate(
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
}
