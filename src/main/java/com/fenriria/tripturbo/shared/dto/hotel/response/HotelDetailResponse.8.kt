package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

@Serializable
class HotelDetailResponse {

    @Serializable
    class HotelData {

        // An image's translated caption and URL.
        @Serializable
        data class Image(
            var captionTranslated: String? = null,
            var url: String? = null
        )
    }
}
