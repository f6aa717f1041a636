package com.fenriria.tripturbo.shared.dto.hotel

import kotlinx.serialization.Serializable

@Serializable
class SearchDetailTrackDTO {

    @Serializable
    class Detail {
        private var rate: Rate? = null

        /**
         * Every field defaults to null, so a payload missing any key still decodes.
         */
        @Serializable
        data class Rate(
            var currency: String? = null,
            var exclusive: Double? = null,
            var fees: Double? = null,
            var inclusive: Double? = null,
            var method: String? = null,
            var tax: Double? = null
        )
    }
}
