package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/*
 * Serializable response model for a paged hotel list: the paging fields and the
 * nested Result model.
 */
@Serializable
data class HotelListResponse(
    @SerialName("currentPage")
    var currentPage: Int? = null,
    @SerialName("next")
    var next: String? = null,
    @SerialName("pageSize")
    var pageSize: Int? = null,
    @SerialName("previous")
    var previous: String? = null,
    @SerialName("results")
    var results: List<Result>? = null,
    @SerialName("totalObjects")
    var totalObjects: Int? = null,
    @SerialName("totalPages")
    var totalPages: Int? = null
) {
    /**
     * Unlike the paging fields above, these properties are nullable but have no default values, so
     * kotlinx.serialization requires each key in every result object. A key that is present with a
     * null value decodes fine, but a missing key fails decoding unless the Json instance sets
     * explicitNulls to false. Coordinates, rating average and star rating stay strings here, and
     * the list fields may contain null entries, so callers must parse and filter them.
     */
    @Serializable
    data class Result(
        @SerialName("accommodation_type")
        var accommodationType: String?,
        @SerialName("addresses")
        var addresses: List<Addresse?>?,
        @SerialName("agoda_preferred")
        var agodaPreferred: Boolean?,
        @SerialName("child_and_extra_bed_policy")
        var childAndExtraBedPolicy: ChildAndExtraBedPolicy?,
        @SerialName("city_id")
        var cityId: Int?,
        @SerialName("continent_id")
        var continentId: Int?,
        @SerialName("country_id")
        var countryId: Int?,
        @SerialName("date_created")
        var dateCreated: String?,
        @SerialName("date_modified")
        var dateModified: String?,
        @SerialName("deleted_date")
        var deletedDate: String?,
        @SerialName("description")
        var description: Description?,
        @SerialName("facilities")
        var facilities: List<Facility?>?,
        @SerialName("hotel_id")
        var hotelId: Int?,
        @SerialName("images")
        var images: List<Image?>?,
        @SerialName("inventory_data")
        var inventoryData: InventoryData?,
        @SerialName("is_deleted")
        var isDeleted: Boolean?,
        @SerialName("latitude")
        var latitude: String?,
        @SerialName("longitude")
        var longitude: String?,
        @SerialName("nationality_restrictions")
        var nationalityRestrictions: String?,
        @SerialName("number_of_reviews")
        var numberOfReviews: Int?,
        @SerialName("other_info")
        var otherInfo: List<OtherInfo?>?,
        @SerialName("rating_average")
        var ratingAverage: String?,
        @SerialName("remark")
        var remark: String?,
        @SerialName("single_room_property")
        var singleRoomProperty: Boolean?,
        @SerialName("star_rating")
        var starRating: String?,
        @SerialName("translated_name")
        var translatedName: String?
    ) {

    }

}
