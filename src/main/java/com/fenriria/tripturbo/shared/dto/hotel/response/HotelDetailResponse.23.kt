package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Holds no fields of its own and only groups the nested response types.
 */
@Serializable
class HotelDetailResponse {

    /**
     * Every level is nullable and defaults to null, so a missing key decodes to null instead of
     * failing. Callers must null-check each step of property.room.rate.
     */
    @Serializable
    data class InventoryData(
        @SerialName("property")
        val property: Property? = null
    ) {
        @Serializable
        data class Property(
            @SerialName("room")
            val room: Room? = null
        ) {
            @Serializable
            data class Room(
                @SerialName("rate")
                var rate: Rate? = null
            ) {
                // Room pricing: amounts with and without tax, plus fees
                @Serializable
                data class Rate(
                    @SerialName("currency")
                    var currency: String? = null,
                    @SerialName("exclusive")
                    var exclusive: Double? = null,
                    @SerialName("fees")
                    var fees: Double? = null,
                    @SerialName("inclusive")
                    var inclusive: Double? = null,
                    @SerialName("method")
                    var method: String? = null,
                    @SerialName("tax")
                    var tax: Double? = null
                )

                @Serializable
                data class Surcharge(
                    @SerialName("charge")
                    var charge: String? = null,
                    @SerialName("id")
                    var id: Int? = null,
                    @SerialName("margin")
                    var margin: String? = null,
                    @SerialName("method")
                    var method: String? = null,
                    @SerialName("name")
                    var name: String? = null,
                    @SerialName("rate")
                    var rate: Rate? = null,
                    var rateNpr: RateNPR? = null,
                )
            }
        }
    }
}
