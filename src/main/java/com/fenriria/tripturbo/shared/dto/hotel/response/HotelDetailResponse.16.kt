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
                private var rate: Rate? = null

                @Serializable
                class CancellationPolicy {
                    /**
                     * Still serialized despite being private, and the null default lets a response
                     * without this key decode.
                     */
                    private var date: List<Date>? = null

                    /**
                     * Every field defaults to null, so absent keys decode as null instead of
                     * failing.
                     */
                    @Serializable
                    data class Date(
                        var before: String? = null,
                        var onward: String? = null,
                        var rate: Rate? = null
                    ) {

                        @Serializable
                        data class Rate(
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
}
