package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The outer class has no properties of its own and serves as a namespace for Result, so it encodes
 * as an empty JSON object.
 */
@Serializable
class HotelListResponse {
    /**
     * Each property defaults to null, so any key may be absent and decodes as null. SerialName
     * fixes the JSON key, so renaming a property leaves the wire format unchanged. Coordinates and
     * ratings are held as text, and callers must parse them.
     */
    @Serializable
    data class Result(
        @SerialName("accommodationType")
        var accommodationType: String?=null,
        @SerialName("addresses")
        var addresses: List<Addresse>?=null,
        @SerialName("agodaPreferred")
        var agodaPreferred: Boolean?=null,
        @SerialName("childAndExtraBedPolicy")
        var childAndExtraBedPolicy: ChildAndExtraBedPolicy?=null,
        @SerialName("cityId")
        var cityId: Int?=null,
        @SerialName("continentId")
        var continentId: Int?=null,
        @SerialName("countryId")
        var countryId: Int?=null,
        @SerialName("dateCreated")
        var dateCreated: String?=null,
        @SerialName("dateModified")
        var dateModified: String?=null,
        @SerialName("deletedDate")
        var deletedDate: String?=null,
        @SerialName("description")
        var description: Description?=null,
        @SerialName("facilities")
        var facilities: List<Facility>?=null,
        @SerialName("hotelId")
        var hotelId: Int?=null,
        @SerialName("images")
        var images: List<Image>?=null,
        @SerialName("inventoryData")
        var inventoryData: InventoryData?=null,
        @SerialName("isDeleted")
        var isDeleted: Boolean?=null,
        @SerialName("latitude")
        var latitude: String?=null,
        @SerialName("longitude")
        var longitude: String?=null,
        @SerialName("nationalityRestrictions")
        var nationalityRestrictions: String?=null,
        @SerialName("numberOfReviews")
        var numberOfReviews: Int?=null,
        @SerialName("otherInfo")
        var otherInfo: List<OtherInfo>?=null,
        @SerialName("ratingAverage")
        var ratingAverage: String?=null,
        @SerialName("remark")
        var remark: String?=null,
        @SerialName("singleRoomProperty")
        var singleRoomProperty: Boolean?=null,
        @SerialName("starRating")
        var starRating: String?=null,
        @SerialName("translatedName")
        var translatedName: String?=null
    )
}
