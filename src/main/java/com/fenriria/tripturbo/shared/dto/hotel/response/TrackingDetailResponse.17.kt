package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

/**
 * Only hotelId is serialized here; HotelDetail is nested but is not a property, so its fields
 * never appear in this class's encoded form.
 */
@Serializable
class TrackingDetailResponse {
    /**
     * kotlinx.serialization still encodes private backing-field properties, so this is the
     * "hotelId" key; a missing key decodes to null.
     */
    private var hotelId: Int? = null

    // Descriptive hotel fields; every one is optional and defaults to null.
    @Serializable
    class HotelDetail(
        var accommodationType: String? = null,
        var addresses: List<Addresse>? = null,
        var agodaPreferred: Boolean? = null,
        var childAndExtraBedPolicy: ChildAndExtraBedPolicy? = null,
        var cityId: Int? = null,
        var continentId: Int? = null,
        var countryId: Int? = null,
        var dateCreated: String? = null,
        var dateModified: String? = null,
        var deletedDate: String? = null,
        var description: Description? = null,
        var facilities: List<Facility>? = null,
        var hotelId: Int? = null,
        var images: List<Image>? = null,
        var isDeleted: Boolean? = null,
        var latitude: String? = null,
        var longitude: String? = null,
        var nationalityRestrictions: String? = null,
        var numberOfReviews: Int? = null,
        var ratingAverage: String? = null,
        var remark: String? = null,
        var singleRoomProperty: Boolean? = null,
        var starRating: String? = null,
        var translatedName: String? = null
    )
}
