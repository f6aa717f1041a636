package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

/**
 * Every property is nullable with a null default, so a JSON key that is absent decodes to null
 * instead of failing the whole response.
 */
@Serializable
data class HotelListResponse(
    val error: Boolean? = null,
    val status: String? = null,
) {

    /**
     * List elements are nullable too, so a JSON null inside inventoryData is kept as a null entry
     * that callers must skip.
     */
    @Serializable
    data class Result(
        val hotelPropertyId: String? = null,
        val inventoryData: List<InventoryData?>? = null
    ) {

        @Serializable
        data class InventoryData(
            val inventoryId: String? = null,
            val cancellationPolicy: List<CancellationPolicy?>? = null,
            val room: Room? = null,
            val amenity: List<String?>? = null,
        ) {

            @Serializable
            data class Room(
                private val photos: List<String?>? = null,
                private var rate: Rate? = null,
                private val roomType: String? = null,
                private val totalPrice: Double? = null
            ) {

                @Serializable
                data class CancellationPolicy(
                    private val applicableDate: String? = null,
                    private val currency: String? = null,
                    private var date: List<Date?>? = null
                ) {

                    @Serializable
                    data class Date(
                        var before: String? = null,
                        var onward: String? = null,
                        var rate: Rate? = null
                    ) {

                        /**
                         * Amounts are held as Double, so they carry binary floating-point
                         * rounding.
                         */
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
