package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

/**
 * Defaults to null so a payload without "detail" still decodes.
 */
@Serializable
data class TrackingDetailResponse(
    val detail: Detail? = null,
) {
    @Serializable
    class Detail {
        /**
         * Each field stays null when its key is absent.
         */
        @Serializable
        data class PromotionDetail (
            var codeEligible: Boolean? = null,
            var description: String? = null,
            var promotionId: Int? = null,
            var savingAmount: Double? = null,
        )
    }
}
