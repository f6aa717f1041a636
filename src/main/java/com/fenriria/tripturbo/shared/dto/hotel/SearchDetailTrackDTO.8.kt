package com.fenriria.tripturbo.shared.dto.hotel

import kotlinx.serialization.Serializable

@Serializable
class SearchDetailTrackDTO {
    /**
     * Detail declares no properties of its own.
     */
    @Serializable
    class Detail(

    ) {

        /**
         * The parameter list has no default, so decoding fails when that field is absent.
         */
        @Serializable
        class CancellationPolicy(
            private var parameter: List<Parameter>
        ) {

            // Charge, days and value of a cancellation policy entry; every field is optional.
            @Serializable
            data class Parameter(
                var charge: String? = null,
                var days: Int? = null,
                var value: Int? = null,
            )

        }

    }
}
