package com.fenriria.tripturbo.shared.dto.hotel

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a payload missing any key still decodes; absent values stay null
 * and hotelFees becomes empty.
 */
@Serializable
data class SearchDetailTrackDTO(
    val searchDetailId: Long? = null,
    val detail: Detail? = null,
    val updatedAt: Long? = null,
    val createdAt: Long? = null,
    val id: Long? = null,
) {
    companion object
    @Serializable
    data class Detail(
        val cancellationInfo: CancellationInfo? = null,
        val hotelFees: List<String?> = listOf(),
        val totalPayment: TotalPayment? = null
    ) {
        companion object
        /**
         * Properties are var, so a decoded instance can be changed in place.
         */
        @Serializable
        data class TotalPayment(
            var estimatedCommission: Double? = null,
            var exclusive: Double? = null,
            var fees: Double? = null,
            var inclusive: Double? = null,
            var tax: Double? = null,
            var taxDueSupplier: Int? = null)
    }
}
