package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

/**
 * Generated equals and hashCode compare roomCategories by array reference, not contents.
 */
@Serializable
data class TrackingDetailResponse(
    var roomCategories: Array<RoomCategory>? = null,
    var status: Int? = null
) {

    @Serializable
    data class HotelDetail(
        var location: Location? = null,
        var childAndExtraBedPolicy: ChildAndExtraBedPolicy? = null,
        var policies: Policies? = null,
        var propertyType: PropertyType? = null,
    ) {

        /**
         * Ages are kept as strings; any field missing from the input decodes to null.
         */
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
