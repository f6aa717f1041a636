package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Has no properties of its own, so it serializes as an empty object; it only groups the nested
 * types.
 */
@Serializable
class HotelDetailResponse {

    /**
     * Nested policy ages stay strings, not numbers, and any absent key decodes to null through the
     * defaults.
     */
    @Serializable
    class HotelData {

        // Optional age and stay limits for children and infants.
        @Serializable
        data class ChildAndExtraBedPolicy(
            @SerialName("childrenAgeFrom")
            var childrenAgeFrom: String? = null,
            @SerialName("childrenAgeTo")
            var childrenAgeTo: String? = null,
            @SerialName("childrenStayFree")
            var childrenStayFree: String? = null,
            @SerialName("infantAge")
            var infantAge: String? = null,
            @SerialName("minGuestAge")
            var minGuestAge: String? = null,
        )
    }
}
