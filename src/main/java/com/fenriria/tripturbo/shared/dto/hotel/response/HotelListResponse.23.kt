package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HotelListResponse(
    val code: String? = null,
    val message: String? = null,
    val traceId: String? = null,
    val result: List<Result>
) {
    @Serializable
    data class Result(
        val id: String? = null,
        val leadingText: String? = null,
        val PrimaryText: String? = null,
        val locationText: String? = null,
        val secondaryText: String? = null,
        val inventoryData: InventoryData? = null,
    ) {

        @Serializable
        data class InventoryData(
            val facilityId: String? = null,
            val contentId: String? = null,
            val rooms: List<Room>
        ) {

            @Serializable
            class Room(
              private val qty: Int? = null,
              private val id: String? = null,
              var rate:Rate
            ){

                @Serializable
                class Rate(
                   val taxBreakdown: List<TaxBreakdown>,
                   val surcharge: List<Surcharge>
                )

                @Serializable
                data class Surcharge(
                    val id: String? = null,
                    var rate: Rate,
                ) {

                    @Serializable
                    data class Rate(
                        @SerialName("currency") var currency: String? = null,
                        @SerialName("exclusive") var exclusive: Double? = null,
                        @SerialName("fees") var fees: Double? = null,
                        @SerialName("inclusive") var inclusive: Double? = null,
                        @SerialName("tax") var tax: Double? = null
                    )
                }

                @Serializable
                data class TaxBreakdown(
                    var amount: Double? = null,
                    var base: String? = null,
                    var currency: String? = null,
                    var id: String? = null,
                    var method: String? = null,
                    var percent: Double? = null,
                    var taxDescription: String? = null,
                    var taxable: String? = null,
                    var translatedTaxDescription: String? = null,
                    var typeValue: String? = null
                )
            }
        }
    }
}
