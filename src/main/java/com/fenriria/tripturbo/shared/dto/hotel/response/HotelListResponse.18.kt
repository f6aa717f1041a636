package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

/**
 * The enclosing classes have no properties and only group Info by name, so serializing one of them
 * yields an empty object.
 */
@Serializable
class HotelListResponse {

    @Serializable
    class Result {

        @Serializable
        class InventoryData {

            @Serializable
            class Room {

                /**
                 * Every field defaults to null, so a payload missing any key still decodes. Count
                 * and size values such as noOfRoom stay strings, and callers parse them
                 * themselves.
                 */
                @Serializable
                data class Info(
                        var bedType: String? = null,
                        var gender: String? = null,
                        var hotelMasterRoomTypeId: String? = null,
                        var hotelRoomTypeAlternateName: String? = null,
                        var hotelRoomTypePicture: String? = null,
                        var maxExtrabeds: String? = null,
                        var maxInfantInRoom: String? = null,
                        var maxOccupancyPerRoom: String? = null,
                        var noOfRoom: String? = null,
                        var roomSizeInclTerrace: String? = null,
                        var sharedBathroom: String? = null,
                        var sizeOfRoom: String? = null,
                        var standardCaption: String? = null,
                        var standardCaptionTranslated: String? = null,
                        var views: String? = null
                )

            }
        }
    }
}
