package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

/**
 * Declares no properties itself; the payload shape lives in the nested Result.
 */
@Serializable
class HotelListResponse {
    /**
     * Every property and every list element is nullable, and latitude, longitude, ratingAverage
     * and starRating are held as strings, so callers must null-check and parse them before use.
     */
    @Serializable
    data class Result(
        val accommodationType: String?,
        val addresses: List<Addresse?>?,
        val agodaPreferred: Boolean?,
        val childAndExtraBedPolicy: ChildAndExtraBedPolicy?,
        val cityId: Int?,
        val continentId: Int?,
        val countryId: Int?,
        val dateCreated: String?,
        val dateModified: String?,
        val deletedDate: String?,
        val description: Description?,
        val facilities: List<Facility?>?,
        val hotelId: Int?,
        val images: List<Image?>?,
        val inventoryData: InventoryData?,
        val isDeleted: Boolean?,
        val latitude: String?,
        val longitude: String?,
        val nationalityRestrictions: String?,
        val numberOfReviews: Int?,
        val otherInfo: List<OtherInfo?>?,
        val ratingAverage: String?,
        val remark: String?,
        val singleRoomProperty: Boolean?,
        val starRating: String?,
        val translatedName: String?
    )
}
