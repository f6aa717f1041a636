/*
 * Models a booking availability listing decoded by kotlinx.serialization: price totals with a
 * per-group cost breakdown, plus a list of service results. Every property defaults to null, so a
 * key absent from the input decodes as null.
 */
package com.fenriria.tripturbo.shared.dto.customer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only ticketInfo is val; the other properties are var and can be changed after decoding.
 */
@Serializable
data class BookingAvailabilityListResponse(
    var allRanges: List<String?>? = null,
    var bookingDate: String? = null,
    var startFrom: String? = null,
    var duration: Int? = null,
    var inventoryId: Int? = null,
    var priceInfo: PriceInfo? = null,
    var results: List<Result>? = null,
    var serviceAndProviderId: Long? = null,
    var thumbnail: String? = null,
    var timeUnit: String? = null,
    var isBulkBooking: Boolean? = null,
    var remarks: String? = null,
    val ticketInfo: String? = null
) {
    @Serializable
    data class PriceInfo(
        var detailCost: List<DetailCost>? = null,
        var loyaltyCoin: Double? = null,
        var totalNprPrice: Double? = null,
        var totalUsdPrice: Double? = null
    ) {
        /**
         * The no_of_ticket property maps to the key noOfTicket through SerialName, while every
         * other property uses its own name as key.
         */
        @Serializable
        data class DetailCost(
            var ageGroup: String? = null,
            var isStudent: Boolean? = null,
            var name: String? = null,
            var nationality: String? = null,
            var noOfPeople: Int? = null,
            var totalNprPrice: Double? = null,
            var totalUsdPrice: Double? = null,
            @SerialName("noOfTicket")
            var no_of_ticket: Int? = null
        )
    }

    /**
     * The ranges elements are non-null, unlike those of the outer allRanges list.
     */
    @Serializable
    data class Result(
        var category: String? = null,
        var ranges: List<String>? = null,
        var service: String? = null,
        var serviceType: String? = null,
        var timeRange: String? = null
    )
}
