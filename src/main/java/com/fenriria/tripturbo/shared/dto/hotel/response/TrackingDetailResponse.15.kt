package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

// TotalPayment holds the payment totals of a tracking detail.
@Serializable
data class TrackingDetailResponse(
    var detail: Detail? = null
) {
    /**
     * An absent totalPayment decodes as null.
     */
    @Serializable
    data class Detail(
        var totalPayment: TotalPayment? = null
    ) {
        /**
         * Every amount defaults to null, so kotlinx.serialization decodes payloads omitting any of
         * them; callers must null-check.
         */
        @Serializable
        data class TotalPayment(
            var estimatedCommission: Double? = null,
            var exclusive: Double? = null,
            var fees: Double? = null,
            var inclusive: Double? = null,
            var tax: Double? = null,
            var taxDueSupplier: Int? = null
        )
    }
}
