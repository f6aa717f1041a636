package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

@Serializable
class TrackingDetailResponse{

    @Serializable
    class Detail{
        /**
         * Still serialized though private, since kotlinx.serialization includes backing-field
         * properties; the null default makes the key optional.
         */
        private var rate: Rate? = null

        @Serializable
        class CancellationPolicy{
            private var date:List<Date>? = null

            /**
             * Every field defaults to null, so any missing key decodes without error.
             */
            @Serializable
            data class Date(
                var before: String? = null,
                var onward: String? = null,
                var rate: Rate? = null
            ){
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
