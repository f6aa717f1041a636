package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

/**
 * Declares no properties itself; it only scopes the nested serializable types.
 */
@Serializable
class HotelListResponse {
    /**
     * Result has no fields of its own, so it encodes as an empty object.
     */
    @Serializable
    class Result {
        // Six optional hotel and property fields; each defaults to null when absent.
        @Serializable
        data class OtherInfo(
            var hotel: Int? = null,
            var id: Int? = null,
            var propertyDetails: String? = null,
            var propertyId: Int? = null,
            var propertyName: String? = null,
            var propertyTranslatedName: String? = null
        )
    }
}
