package com.fenriria.tripturbo.shared.dto.hotel

import kotlinx.serialization.Serializable

@Serializable
class SearchDetailTrackDTO {
    @Serializable
    class Detail {
        @Serializable
        data class Benefit(
            var benefitName: String? = null,
            var id: Int? = null,
            var translatedBenefitName: String? = null
        )
        /**
         * Every field defaults to null, so missing JSON keys decode as null, and list entries may
         * also be null.
         */
        @Serializable
        data class CancellationPolicy(
            var cancellationText: String? = null,
            var code: String? = null,
            var date: List<Date?>? = null,
            var parameter: List<Parameter?>? = null,
            var translatedCancellationText: String? = null
        )
    }
}
