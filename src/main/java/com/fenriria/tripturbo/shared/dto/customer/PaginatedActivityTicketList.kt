/*
 * Data classes for decoding a paged list of activity ticket bookings with kotlinx.serialization.
 * Every property is nullable and defaults to null, so a key missing from the input decodes to null
 * instead of failing. Each nested type carries its own @Serializable, which the generated
 * serializer for its parent needs.
 */
package com.fenriria.tripturbo.shared.dto.customer

import com.fenriria.tripturbo.shared.dto.serviceprovider.ServiceAndProviderDetailResponse
import kotlinx.serialization.Serializable

/**
 * Paging counters sit beside the results list. Nothing here checks that they agree with each other
 * or with the list size.
 */
@Serializable
data class PaginatedActivityTicketList (
    var currentPage : Int? = null,
    var next : String? = null,
    var pageSize : Int? = null,
    var previous : String? = null,
    var results : List<Result>? = null,
    var totalObjects : Int? = null,
    var totalPages : Int? = null
) {
    /**
     * Dates and times stay as raw strings and are never parsed here, so the caller handles their
     * format.
     */
    @Serializable
    data class Result (
        var ageGroup : String? = null,
        var bookedBy : BookedBy? = null,
        var booking : String? = null,
        var bookingDate : String? = null,
        var bookingOf : BookingOf? = null,
        var dateCreated : String? = null,
        var bookingTime : String? = null,
        var forDate : String? = null,
        var guid : String? = null,
        var id : Int? = null,
        var isDelivered : Boolean? = null,
        var isStudent : Boolean? = null,
        var message : String? = null,
        var nationality : String? = null,
        var scannedDate : String? = null,
        var ticketUrl : String? = null
    ) {
        @Serializable
        data class BookedBy (
            var email : String? = null,
            var mobile : String? = null,
            var firstName : String? = null,
            var lastName : String? = null
        )
        /**
         * companyObj reuses ServiceAndProviderDetailResponse, which must be serializable itself
         * for this class to compile.
         */
        @Serializable
        data class BookingOf (
            var company : String? = null,
            var companyObj : ServiceAndProviderDetailResponse? = null,
            var service : String? = null,
            var termsAndConditions : String? = null,
            var cancellationPolicy : CancellationPolicy? = null
        ) {
            /**
             * These properties are val, unlike the outer classes, so a decoded policy can only be
             * changed through copy().
             */
            @Serializable
            data class CancellationPolicy (
                val fullRefundText: String? = null,
                val fullRefundTime: Int? = null,
                val fullRefundTimeUnit: String? = null,
                val ofServiceAndProvider: Int? = null,
                val policies: List<Policy>? = null
            ) {
                /**
                 * refundPercentage is not range-checked, and cancellationEligibleTime means
                 * nothing without its timeUnit string.
                 */
                @Serializable
                data class Policy (
                    val cancellationEligibleTime: Int? = null,
                    val detailText: String? = null,
                    val id: Int? = null,
                    val mainPolicy: Int? = null,
                    val refundPercentage: Int? = null,
                    val timeUnit: String? = null
                )
            }
        }
    }
}
