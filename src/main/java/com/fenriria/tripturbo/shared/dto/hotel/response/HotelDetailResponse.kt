package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so kotlinx.serialization treats each as optional: a missing key
 * decodes to null instead of failing the whole response.
 */
@Serializable
data class HotelDetailResponse(
    var hotelData: HotelData? = null,
    var inventoryData: InventoryData? = null
) {
    /**
     * Latitude, longitude, ratingAverage and starRating stay strings, so callers must parse them.
     * Both the lists and their elements may be null.
     */
    @Serializable
    data class HotelData(
        var accommodationType: String? = null,
        var addresses: MutableList<Addresse?>? = null,
        var agodaPreferred: Boolean? = null,
        var childAndExtraBedPolicy: ChildAndExtraBedPolicy? = null,
        var cityId: Int? = null,
        var continentId: Int? = null,
        var countryId: Int? = null,
        var dateCreated: String? = null,
        var dateModified: String? = null,
        var deletedDate: String? = null,
        var description: Description? = null,
        var facilities: MutableList<Facility?>? = null,
        var hotelId: Int? = null,
        var images: MutableList<Image?>? = null,
        var isDeleted: Boolean? = null,
        var latitude: String? = null,
        var longitude: String? = null,
        var nationalityRestrictions: String? = null,
        var numberOfReviews: Int? = null,
        var otherInfo: MutableList<OtherInfo?>? = null,
        var ratingAverage: String? = null,
        var remark: String? = null,
        var singleRoomProperty: Boolean? = null,
        var starRating: String? = null,
        var translatedName: String? = null
    )
}
