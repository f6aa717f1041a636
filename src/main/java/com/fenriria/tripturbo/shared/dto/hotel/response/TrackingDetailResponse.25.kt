package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Has no fields of its own; only groups RequestData.
 */
@Serializable
class TrackingDetailResponse {

    /**
     * Every field defaults to null, so absent JSON keys decode without error; the "propertyIds"
     * key fills propertyId.
     */
    @Serializable
    data class RequestData(
        var adults: Int? = null,
        var checkIn: String? = null,
        var checkOut: String? = null,
        var children: Int? = null,
        var childrenAges: List<Int?>? = null,
        var currency: String? = null,
        var language: String? = null,
        var rooms: Int? = null,
        var userCountry: String? = null,
        var searchId: Long? = null,

        @SerialName("propertyIds")
        var propertyId: List<String?>? = null, // The Hotel Property ID
    )
}
