package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

/**
 * HotelDetailResponse, InventoryData, Property and Room declare no properties, so each encodes as
 * an empty object; they only scope Info under this nesting path.
 */
@Serializable
class HotelDetailResponse {
    @Serializable
    class InventoryData {
        @Serializable
        class Property {
            /**
             * Because every Info field defaults to null, kotlinx.serialization treats each key as
             * optional, and a payload lacking any of them still decodes.
             */
            @Serializable
            class Room {
                // Every room attribute is optional and arrives as a nullable string.
                @Serializable
                data class Info(
                        val bedType: String? = null,
                        val gender: String? = null,
                        val hotelMasterRoomTypeId: String? = null,
                        val hotelRoomTypeAlternateName: String? = null,
                        val hotelRoomTypePicture: String? = null,
                        val maxExtrabeds: String? = null,
                        val maxInfantInRoom: String? = null,
                        val maxOccupancyPerRoom: String? = null,
                        val noOfRoom: String? = null,
                        val roomSizeInclTerrace: String? = null,
                        val sharedBathroom: String? = null,
                        val sizeOfRoom: String? = null,
                        val standardCaption: String? = null,
                        val standardCaptionTranslated: String? = null,
                        val views: String? = null
                )
            }
        }
    }
}
