package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a key missing from the JSON decodes to null rather than
 * failing. Callers must null-check each step of inventoryData, property and rooms.
 */
@Serializable
data class HotelDetailResponse(

    @SerialName("inventoryData")
    var inventoryData: InventoryData? = null

) {

    @Serializable
    data class InventoryData(

        @SerialName("property")
        var property: Property? = null

    ) {

        @Serializable
        data class Property(

            @SerialName("rooms")
            var rooms: List<Room>? = null

        ) {

            /**
             * SerialName fixes the JSON keys, so renaming a Kotlin property leaves the wire format
             * unchanged.
             */
            @Serializable
            data class Room(

                @SerialName("hotelRoomId")
                var hotelRoomId: String? = null,

                @SerialName("hotelRoomType")
                var hotelRoomType: String? = null,
            ) {


                @Serializable
                data class PromotionDetail(

                    @SerialName("codeEligible")
                    var codeEligible: Boolean? = null,

                    @SerialName("description")
                    var description: String? = null,

                    @SerialName("promotionId")
                    var promotionId: Int? = null,

                    @SerialName("savingAmount")
                    var savingAmount: Double? = null

                )
            }

        }

    }

}
