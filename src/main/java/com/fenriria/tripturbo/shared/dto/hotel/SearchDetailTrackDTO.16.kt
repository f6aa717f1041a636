package com.fenriria.tripturbo.shared.dto.hotel

import kotlinx.serialization.Serializable

@Serializable
class SearchDetailTrackDTO {

    /**
     * Private rate is still serialized with this class.
     */
    @Serializable
    data class Detail(
        private var rate: Rate? = null,
    ) {

        /**
         * Null defaults let absent keys decode without error.
         */
        @Serializable
        data class Surcharge(
            var charge: String? = null,
            var id: Int? = null,
            var margin: String? = null,
            var method: String? = null,
            var name: String? = null,
            var rate: Rate? = null,
            var rateNpr: RateNpr? = null
        )
    }
}
