package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

@Serializable
class HotelDetailResponse {
    @Serializable
    class InventoryData {

        @Serializable
        class Property {
            /**
             * Default values make these keys optional when decoding: an absent key yields an empty
             * nested object instead of an error. GuestAccessibility must itself be serializable,
             * because Property is.
             */
            var guestAccessibility: GuestAccessibility = GuestAccessibility()

            @Serializable
            var room: Room = Room()

            @Serializable
            var policy: Policy = Policy()


            @Serializable
            class Room {
                @Serializable
                var info: Info = Info()

                @Serializable
                var rate: Rate = Rate()

                @Serializable
                var quotation: Quotation = Quotation()


                // Each field defaults to null, so a missing key decodes to null rather than
                // failing. Callers must null-check amounts before adding them.
                @Serializable
                data class DailyRate(
                    var date: String ?= null,
                    var exclusive: Double ?= null,
                    var fees: Double ?= null,
                    var inclusive: Double ?= null,
                    var method: String ?= null,
                    var tax: Double ?= null

                )

                // Counts and sizes are held as strings, so callers parse them before any
                // arithmetic.
                @Serializable
                class Info(
                    var bedType: String ?= null,
                    var gender: String ?= null,
                    var hotelMasterRoomTypeId: String ?= null,
                    var hotelRoomTypeAlternateName: String ?= null,
                    var hotelRoomTypePicture: String ?= null,
                    var maxExtrabeds: String ?= null,
                    var maxInfantInRoom: String ?= null,
                    var maxOccupancyPerRoom: String ?= null,
                    var noOfRoom: String ?= null,
                    var roomSizeInclTerrace: String ?= null,
                    var sharedBathroom: String ?= null,
                    var sizeOfRoom: String ?= null,
                    var standardCaption: String ?= null,
                    var standardCaptionTranslated: String ?= null,
                    var views: String ?= null
                )
            }
        }
    }
}
