package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a response missing any of these keys still decodes; check
 * status and inventoryData before use.
 */
@Serializable
data class HotelDetailResponse(
    @SerialName("inventoryData")
    var inventoryData: InventoryData? = null,
    @SerialName("status")
    var status: String? = null
) {
    @Serializable
    data class InventoryData(
        @SerialName("property")
        var property: Property? = null
    ) {
        @Serializable
        data class Property(
            @SerialName("rooms")
            var rooms: List<Room?>? = null
        ) {
            /**
             * Both the rooms list and its entries are nullable, so a null element in the JSON
             * array still decodes; callers must skip null rooms. Counts and sizes in Info stay
             * strings, so parse them before doing arithmetic.
             */
            @Serializable
            data class Room(
                @SerialName("otherInfo")
                var otherInfo: Info? = null,
            ) {
                /**
                 * Room type details: bed, size, occupancy and view information.
                 */
                @Serializable
                data class Info(
                    @SerialName("bed_type")
                    var bedType: String? = null,
                    @SerialName("gender")
                    var gender: String? = null,
                    @SerialName("hotel_masterroomtype_id")
                    var hotelMasterRoomTypeId: String? = null,
                    @SerialName("hotel_roomtype_alternate_name")
                    var hotelRoomTypeAlternateName: String? = null,
                    @SerialName("hotel_roomtype_picture")
                    var hotelRoomTypePicture: String? = null,
                    @SerialName("max_extrabeds")
                    var maxExtrabeds: String? = null,
                    @SerialName("max_infant_in_room")
                    var maxInfantInRoom: String? = null,
                    @SerialName("max_occupancy_per_room")
                    var maxOccupancyPerRoom: String? = null,
                    @SerialName("no_of_room")
                    var noOfRoom: String? = null,
                    @SerialName("roomsize_incl_terrace")
                    var roomSizeInclTerrace: String? = null,
                    @SerialName("shared_bathroom")
                    var sharedBathroom: String? = null,
                    @SerialName("sizeOfRoom")
                    var sizeOfRoom: String? = null,
                    @SerialName("standardCaption")
                    var standardCaption: String? = null,
                    @SerialName("standardCaption_Translated")
                    var standardCaptionTranslated: String? = null,
                    @SerialName("views")
                    var views: String? = null
                )
            }
        }
    }
}
