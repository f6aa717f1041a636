package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

@Serializable
class TrackingDetailResponse {
    @Serializable
    class Detail {
        /**
         * Every field defaults to null, so payloads missing keys still decode; list entries may be
         * null too.
         */
        @Serializable
        data class CancellationPolicy(
            val cancellationText: String? = null,
            val code: String? = null,
            val date: List<Date?>? = null,
            val parameter: List<Parameter?>? = null,
            val translatedCancellationText: String? = null
        )
    }
}
