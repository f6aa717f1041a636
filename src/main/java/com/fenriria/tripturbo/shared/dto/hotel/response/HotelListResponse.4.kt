package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

/**
 * Unlike the nested fields, result has no default, so decoding fails when the key is absent; an
 * empty list is needed for "no hotels". Coordinates, ratings and star rating stay strings, so
 * callers parse them before any numeric use.
 */
@Serializable
data class HotelListResponse(
    val result : ArrayList<Result>
)
{
    // Every field is optional in the serial form and falls back to null when absent.
    @Serializable
    data class Result(
        val accommodationType: String? = null,
        val addresses: List<Address>? = null,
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
        val inventoryData: InventoryData? = null,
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
