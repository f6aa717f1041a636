package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

/**
 * Serves only as a namespace for the nested payload types; it declares no properties, so it
 * encodes as an empty object.
 */
@Serializable
class HotelListResponse {
    @Serializable
    class Result {
        @Serializable
        class InventoryData {

            @Serializable
            class Room(
                private var rate: Rate? = null,
            ) {

                /**
                 * Every property defaults to null, so any key missing from the payload decodes to
                 * null instead of failing, and callers must handle each amount being null.
                 */
                @Serializable
                data class DailyRate(
                    var date: String? = null,
                    var exclusive: Double? = null,
                    var fees: Double? = null,
                    var inclusive: Double? = null,
                    var method: String? = null,
                    var tax: Double? = null,

                )

                /**
                 * kotlinx.serialization encodes private constructor properties too. Counts and
                 * sizes stay strings, so nothing is parsed as a number here.
                 */
                @Serializable
                class Info(
                    private var bedType: String? = null,
                    private var gender: String? = null,
                    /** Master RoomType id*/
                    private var hotelMasterRoomTypeId: String? = null,
                    private var hotelRoomTypeAlternateName: String? = null,
                    private var hotelRoomTypePicture: String? = null,
                    private var maxExtrabeds: String? = null,
                    private var maxInfantInRoom: String? = null,
                    private var maxOccupancyPerRoom: String? = null,
                    private var noOfRoom: String? = null,
                    private var roomSizeInclTerrace: String? = null,
                    private var sharedBathroom: String? = null,
                    private var sizeOfRoom: String? = null,
                    private var standardCaption: String? = null,
                    private var standardCaptionTranslated: String? = null,
                    private var views: String? = null,
                )
            }

        }
    }
}
