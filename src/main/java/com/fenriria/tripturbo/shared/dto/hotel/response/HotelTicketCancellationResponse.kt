/*
 * Models the decoded result of cancelling a hotel booking: an optional summary with booking
 * identifiers and lists of policy texts, payment amounts and refund amounts. Every property
 * defaults to null, so kotlinx.serialization treats each key as optional and fills missing ones
 * with null.
 */
package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

@Serializable
data class HotelTicketCancellationResponse(
    var cancellationSummary: CancellationSummary? = null,
) {

    /**
     * Each list may itself be null and may also contain null entries, so readers must check both
     * levels.
     */
    @Serializable
    data class CancellationSummary(
        var bookingId: Int? = null,
        var reference: Int? = null,
        var cancellationPolicy: List<CancellationPolicy?>? = null,
        var paymentRate: List<PaymentRate?>? = null,
        var refundRate: List<RefundRate?>? = null,
    ) {
        @Serializable
        data class CancellationPolicy(
            var language: String? = null,
            var policyText: String? = null,
        )

        @Serializable
        data class PaymentRate(
            var currency: String? = null,
            var inclusive: Double? = null,
        )

        /**
         * Same shape as PaymentRate but a distinct type, so the two cannot be passed in place of
         * each other.
         */
        @Serializable
        data class RefundRate(
            var currency: String? = null,
            var inclusive: Double? = null,
        )
    }
}
