package com.fenriria.tripturbo.shared.dto.hotel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Has no properties of its own, so it encodes as an empty JSON object; it only groups the nested
 * types under one name.
 */
@Serializable
class SearchDetailTrackDTO {
    /**
     * Also has no properties; Info holds the data. Every Info field is a nullable String that
     * defaults to null, so absent keys decode to null, and counts such as noOfRoom must be parsed
     * by callers.
     */
    @Serializable
    class Detail {
        /**
         * Room type details of a hotel search track.
         */
        @Serializable
        data class Info(
            @SerialName("bedType")
            var bedType: String? = null,
            @SerialName("gender")
            var gender: String? = null,
            @SerialName("hotelMasterRoomTypeId")
            var hotelMasterRoomTypeId: String? = null,
            @SerialName("hotelRoomTypeAlternateName")
            var hotelRoomTypeAlternateName: String? = null,
            @SerialName("hotelRoomTypePicture")
            var hotelRoomTypePicture: String? = null,
            @SerialName("maxExtrabeds")
            var maxExtrabeds: String? = null,
            @SerialName("maxInfantInRoom")
            var maxInfantInRoom: String? = null,
            @SerialName("maxOccupancyPerRoom")
            var maxOccupancyPerRoom: String? = null,
            @SerialName("noOfRoom")
            var noOfRoom: String? = null,
            @SerialName("roomSizeInclTerrace")
            var roomSizeInclTerrace: String? = null,
            @SerialName("sharedBathroom")
            var sharedBathroom: String? = null,
            @SerialName("sizeOfRoom")
            var sizeOfRoom: String? = null,
            @SerialName("standardCaption")
            var standardCaption: String? = null,
            @SerialName("standardCaptionTranslated")
            var standardCaptionTranslated: String? = null,
            @SerialName("views")
            var views: String? = null
        )
    }
}
