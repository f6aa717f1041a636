package com.fenriria.tripturbo.shared.dto.hotel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SearchDetailTrackDTO {
    /**
     * Every field defaults to null, so absent keys decode to null; propertyId travels under the
     * JSON key "propertyIds".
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
        var propertyId: List<Int?>? = null
    )
}
