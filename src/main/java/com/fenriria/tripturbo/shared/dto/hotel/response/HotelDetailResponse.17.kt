package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a response missing any key at any level still decodes rather
 * than failing.
 */
@Serializable
data class HotelDetailResponse(
    val data: Data? = null,
) {
    @Serializable
    data class Data(
        val inventory_data: List<InventoryData>? = null,
    )

    @Serializable
    class InventoryData {
        @Serializable
        data class Property(
            val room: Room? = null
        ) {

            @Serializable
            data class Room(
                val cancellation_policy: CancellationPolicy? = null
            ) {

                @Serializable
                class CancellationPolicy {
                    private var parameter: List<Parameter>? = null

                    /**
                     * An entry lacking charge, days or value decodes with that field left null.
                     */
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
