package com.fenriria.tripturbo.shared.dto.hotel

import kotlinx.serialization.Serializable

@Serializable
class SearchDetailTrackDTO {
    /**
     * Every property defaults to null, so payloads missing keys still decode.
     */
    var detail: Detail? = null

    @Serializable
    class Detail {
        /**
         * Rates stay as strings, so no parsing or rounding happens here; callers convert them.
         */
        var minRate: String? = null
        var maxRate: String? = null
        var minDailyRate: String? = null
        var maxDailyRate: String? = null
        var nights: Int? = null
        var supplierCode: String? = null
        var promotionDetail: PromotionDetail? = null
        var sourceCode: String? = null

        @Serializable
        data class PromotionDetail(
            var codeEligible: Boolean? = null,
            var description: String? = null,
            var promotionId: Int? = null,
            var savingAmount: Double? = null,
            var supplierPromoTypeDescription: String? = null,
            var supplierPromoTypeId: Int? = null,
        )
    }
}
