package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

/**
 * Holds no properties itself; it only groups the nested response types.
 */
@Serializable
class TrackingDetailResponse {

    /**
     * Every field defaults to null, so payloads missing keys still decode. The private description
     * is still serialized but hidden from callers.
     */
    @Serializable
    data class HotelDetail(
        val accommodationType: String? = null,
        val addresses: List<String>? = null,
        val agodaPreferred: Boolean? = null,
        val childAndExtraBedPolicy: ChildAndExtraBedPolicy? = null,
        val cityId: Int? = null,
        val continentId: Int? = null,
        val countryId: Int? = null,
        val dateCreated: String? = null,
        val dateModified: String? = null,
        val deletedDate: String? = null,
        private val description: Description? = null,
        val facilities: List<String>? = null,
        val hotelId: Int? = null,
        val images: List<String>? = null,
        val isDeleted: Boolean? = null,
        val latitude: String? = null,
        val longitude: String? = null,
        val nationalityRestrictions: String? = null,
        val numberOfReviews: Int? = null,
        val ratingAverage: String? = null,
        val remark: String? = null,
        val singleRoomProperty: Boolean? = null,
        val starRating: String? = null,
        val translatedName: String? = null,
    )

}
