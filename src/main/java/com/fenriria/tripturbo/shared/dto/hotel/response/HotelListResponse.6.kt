package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

/**
 * Has no fields of its own; only groups the nested serializable types.
 */
@Serializable
class HotelListResponse {

    /**
     * Policy fields default to null, so absent keys decode without failing.
     */
    @Serializable
    class Result {

        // Age limits for children and extra beds.
        @Serializable
        data class ChildAndExtraBedPolicy(
            var childrenAgeFrom: String? = null,
            var childrenAgeTo: String? = null,
            var childrenStayFree: String? = null,
            var infantAge: String? = null,
            var minGuestAge: String? = null
        )
    }
}
