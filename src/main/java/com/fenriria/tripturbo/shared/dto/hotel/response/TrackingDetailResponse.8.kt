package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

/**
 * No field here or in the nested classes except Parameter has a default, so decoding fails when
 * the JSON omits any of them.
 */
@Serializable
data class TrackingDetailResponse(
    val code: Int,
    val detail: Detail,
    val message: String,
    val status: String,
) {
    @Serializable
    data class Detail(
        val airportTaxPrice: Int,
        val croPrice: Int,
        val commissionPrice: Int,
        val fareAmt: Int,
        val orderDetail: OrderDetail,
        val orderType: String,
        val paymentType: String,
        val transactionID: String,
    ) {
        @Serializable
        data class OrderDetail(
            val bookingReference: String,
            val cancellationPolicy: CancellationPolicy,
        )

        /**
         * The list is private, so only the serializer reads or writes it.
         */
        @Serializable
        data class CancellationPolicy(
            private var parameter: List<Parameter>
        ) {
            // Charge, day count and value of one cancellation rule.
            @Serializable
            data class Parameter(
                var charge: String? = null,
                var days: Int? = null,
                var value: Int? = null,
            )
        }
    }
}
