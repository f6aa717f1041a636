package com.fenriria.tripturbo.shared.dto.hotel

import kotlinx.serialization.Serializable

@Serializable
class SearchDetailTrackDTO {

    @Serializable
    data class Detail(
        private var rate: Rate? = null
    ) {
        // Has information about the cancellation policies
        @Serializable
        data class CancellationPolicy(private var date: List<Date>? = null) {
            /**
             * All fields default to null, so absent JSON keys decode without error, and encoding
             * skips them unless defaults are encoded.
             */
            @Serializable
            data class Date(
                var before: String? = null,
                var onward: String? = null,
                var rate: Rate? = null
            ) {
                /**
                 * This nested Rate shadows any outer Rate, so Date.rate always holds these four
                 * amounts.
                 */
                @Serializable
                data class Rate(
                    var exclusive: Double? = null,
                    var fees: Double? = null,
                    var inclusive: Double? = null,
                    var tax: Double? = null
                )
            }
        }
    }
}
