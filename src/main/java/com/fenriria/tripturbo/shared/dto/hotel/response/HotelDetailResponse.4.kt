package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

/**
 * Has no properties, so it encodes as an empty object; nested classes serialize independently.
 */
@Serializable
class HotelDetailResponse {

    @Serializable
    class HotelData {

        // Address lines and postal code of a hotel.
        @Serializable
        data class Addresse(
            var addressLine1: String? = null,
            var addressLine2: String? = null,
            var postalCode: String? = null
        )

    }
}
