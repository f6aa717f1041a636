package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

/**
 * Wrapper for the hotel detail payload. Because data defaults to null, a response without that key
 * still decodes, so callers must null-check it. Latitude, longitude, ratingAverage and starRating
 * are strings and need parsing before any arithmetic.
 */
@Serializable
data class HotelDetailResponse(
    val data: HotelData? = null,
) {

    /**
     * Hotel detail fields. All are optional and default to null when absent.
     */
    @Serializable
    data class HotelData(
        val accommodationType: String? = null,
        val addresses: List<Addresse>? = null,
        val agodaPreferred: Boolean? = null,
        val childAndExtraBedPolicy: ChildAndExtraBedPolicy? = null,
        val cityId: Int? = null,
        val continentId: Int? = null,
        val countryId: Int? = null,
        val dateCreated: String? = null,
        val dateModified: String? = null,
        val deletedDate: String? = null,
        val description: Description? = null,
        val facilities: List<Facility>? = null,
        val hotelId: Int? = null,
        val images: List<Image>? = null,
        val isDeleted: Boolean? = null,
        val latitude: String? = null,
        val longitude: String? = null,
        val nationalityRestrictions: String? = null,
        val numberOfReviews: Int? = null,
        val otherInfo: List<OtherInfo>? = null,
        val ratingAverage: String? = null,
        val remark: String? = null,
        val singleRoomProperty: Boolean? = null,
        val starRating: String? = null,
        val translatedName: String? = null
    )

}
