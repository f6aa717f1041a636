package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

@Serializable
class TrackingDetailResponse {
    @Serializable
    class HotelDetail {
        /**
         * Null defaults let any address field be absent when decoding.
         */
        @Serializable
        data class Addresse (
            var addressLine1: String? = null,
            var addressLine2: String? = null,
            var postalCode: String? = null
        )
    }
}
