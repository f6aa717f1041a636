package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

@Serializable
class HotelDetailResponse {
    // Serializable holder for a hotel's details; every field is optional and defaults to null.
    @Serializable
    data class HotelData(
        var accommodationType: String? = null,
        var addresses: List<Addresse?>? = null,
        var agodaPreferred: Boolean? = null,
        var childAndExtraBedPolicy: ChildAndExtraBedPolicy? = null,
        var cityId: Int? = null,
        var continentId: Int? = null,
        var countryId: Int? = null,
        var dateCreated: String? = null,
        var dateModified: String? = null,
        var deletedDate: String? = null,
        var description: Description? = null,
        var facilities: List<Facility?>? = null,
        var hotelId: Int? = null,
        var images: List<Image?>? = null,
        var isDeleted: Boolean? = null,
        var latitude: String? = null,
        var longitude: String? = null,
        var nationalityRestrictions: String? = null,
        var numberOfReviews: Int? = null,
        var otherInfo: List<OtherInfo?>? = null,
        var ratingAverage: String? = null,
        var remark: String? = null,
        var singleRoomProperty: Boolean? = null,
        var starRating: String? = null,
        var translatedName: String? = null
    )
}
