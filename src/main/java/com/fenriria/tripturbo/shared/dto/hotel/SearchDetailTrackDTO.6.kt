package com.fenriria.tripturbo.shared.dto.hotel

import kotlinx.serialization.Serializable

@Serializable
class SearchDetailTrackDTO {
    @Serializable
    class Detail {
        /**
         * Every field defaults to null so missing keys still decode, and list entries may be null.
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
