package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

/**
 * Only hotelId is decoded here, since HotelDetail is nested but not a property. hotelId has no
 * default, so default Json settings reject a missing key but accept an explicit null.
 */
@Serializable
data class TrackingDetailResponse(

    val hotelId: Int?
) {

    // Details of a single hotel.
    @Serializable
    data class HotelDetail(

        val accommodationType: String?,

        val addresses: List<Addresse>?,

        val agodaPreferred: Boolean?,

        val childAndExtraBedPolicy: ChildAndExtraBedPolicy?,

        val cityId: Int?,

        val continentId: Int?,

        val countryId: Int?,

        val dateCreated: String?,

        val dateModified: String?,

        val deletedDate: String?,

        val description: Description?,

        val facilities: List<Facility>?,

        val hotelId: Int?,

        val images: List<Image>?,

        val isDeleted: Boolean?,

        val latitude: String?,

        val longitude: String?,

        val nationalityRestrictions: String?,

        val numberOfReviews: Int?,

        val ratingAverage: String?,

        val remark: String?,

        val singleRoomProperty: Boolean?,

        val starRating: String?,

        val translatedName: String?
    )
}
