/*
 * Models the reply to an availability check as nested kotlinx serializable data classes, with the
 * price broken down first into cost lines and then into extra charges. Every property is nullable
 * and defaults to null, so a payload missing any key still decodes and the absent fields read as
 * null.
 */
package com.fenriria.tripturbo.shared.dto.customer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Dates and times such as bookingDate, startFrom and endTime stay as raw strings, so any parsing
 * is left to callers.
 */
@Serializable
data class CheckAvailabilityResponse(
    val allRanges: List<AllRange>? = null,
    val bookingDate: String? = null,
    val category: String? = null,
    val duration: Int? = null,
    val inventoryId: Int? = null,
    val isBulkBooking: Boolean? = null,
    val priceInfo: PriceInfo? = null,
    val remarks: String? = null,
    val service: String? = null,
    val serviceAndProviderId: Long? = null,
    val serviceType: String? = null,
    val startFrom: String? = null,
    val endTime: String? = null,
    val thumbnail: String? = null,
    val ticketInfo: String? = null,
    val timeUnit: String? = null,
) {
    /**
     * One entry of allRanges, pairing a capacity with unparsed from and to strings.
     */
    @Serializable
    data class AllRange(
        val capacity: Int? = null,
        val from: String? = null,
        val title: String? = null,
        val to: String? = null
    )

    /**
     * discount is the only var here and maps to the JSON key totalDiscount, so its Kotlin name
     * differs from the wire name in both directions.
     */
    @Serializable
    data class PriceInfo(
        val detailCost: List<DetailCost>? = null,
        val loyaltyCoin: Double? = null,
        val totalNprPrice: Double? = null,
        val totalUsdPrice: Double? = null,
        val totalPriceAfterDiscount: Double? = null,
        @SerialName("totalDiscount")
        var discount: Int? = null,
    ) {
        /**
         * One cost line, described by ageGroup, nationality and isStudent, with NPR and USD totals
         * side by side.
         */
        @Serializable
        data class DetailCost(
            val ageGroup: String? = null,
            val isStudent: Boolean? = null,
            val name: String? = null,
            val nationality: String? = null,
            val noOfPeople: Int? = null,
            val noOfTicket: Int? = null,
            val totalNprPrice: Double? = null,
            val totalUsdPrice: Double? = null,
            val extraPricings: List<ExtraPricings>? = null
        ) {
            /**
             * An extra charge attached to a cost line, priced separately in NPR and USD.
             */
            @Serializable
            data class ExtraPricings(
                val id: Long? = null,
                val name: String? = null,
                val extraNprPrice: Double? = null,
                val extraUsdPrice: Double? = null
            )
        }
    }
}
