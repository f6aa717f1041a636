package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

@Serializable
class HotelListResponse {
    @Serializable
    class Result {
        @Serializable
        class InventoryData {
            @Serializable
            class Room {
                @Serializable
                class CancellationPolicy {
                    /**
                     * Private, yet kotlinx.serialization still reads and writes it; the null
                     * default lets JSON without this key decode without error.
                     */
                    private var parameter: List<Parameter>? = null

                    @Serializable
                    data class Parameter(
                        var charge: String? = null,
                        var days: Int? = null,
                        var value: Int? = null
                    )
                }
            }
        }
    }

}
