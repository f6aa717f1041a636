package com.fenriria.tripturbo.shared.dto.hotel

import kotlinx.serialization.Serializable

@Serializable
class SearchDetailTrackDTO {
    @Serializable
    class Detail {

        /**
         * Every field defaults to null, so a tax entry missing any key still deserializes instead
         * of failing.
         */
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
