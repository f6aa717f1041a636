package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

// Info, nested in Room, InventoryData and Result, holds fifteen optional
// string fields describing a room type.
@Serializable
data class HotelListResponse(
    val result: Result? = null
) {
    /**
     * Every property defaults to null, so an absent key decodes as null instead of failing.
     */
    @Serializable
    data class Result(
        val inventoryData: InventoryData? = null,

    ) {
        /**
         * rooms maps to a single Room object, not a list.
         */
        @Serializable
        data class InventoryData(

            val rooms: Room? = null

        ) {

            /**
             * Only info is a var, so it can be reassigned after decoding while the enclosing
             * levels stay read-only.
             */
            @Serializable
            data class Room(



                var info: Info? = null

            ) {


                /**
                 * Counts and sizes such as maxExtrabeds and noOfRoom are kept as strings, so
                 * callers must parse them and handle null or non-numeric text.
                 */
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
