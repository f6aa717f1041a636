package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Declares no properties; it serves only as a namespace for Result and the types nested inside it.
 */
@Serializable
class HotelListResponse {

    @Serializable
    class Result {

        /**
         * Every Room field defaults to null, so a key absent from the payload decodes as null.
         * List fields stay as raw JsonElement, so their element shape is not fixed here.
         */
        @Serializable
        class InventoryData {

            // A bookable room offer; every field is optional in the payload.
            @Serializable
            data class Room(

                private val benefits: List<JsonElement>? = null,

                private val blockId: String? = null,

                private val blockIdBackup: String? = null,

                private val cancellationPolicy: CancellationPolicy? = null,

                private val dailyRate: List<JsonElement>? = null,

                private val extraBeds: Int? = null,

                private val freeBreakfast: Boolean? = null,

                private val freeCancellation: Boolean? = null,

                private val freeWifi: Boolean? = null,

                private val info: Info? = null,

                private val normalBedding: Int? = null,

                private val parentRoomId: Int? = null,

                private val parentRoomName: String? = null,

                private val paymentModel: String? = null,

                private val perRoomPerNightRate: PerRoomPerNightRate? = null,

                private val promotionDetail: PromotionDetail? = null,

                private val rate: Rate? = null,

                private val ratePlanId: Int? = null,

                private val remainingRooms: Int? = null,

                private val roomId: Int? = null,

                private val roomName: String? = null,

                private val roomTypeNotGuaranteed: Boolean? = null,

                private val surcharges: List<JsonElement>? = null,

                private val taxBreakdown: List<JsonElement>? = null,

                private val totalPayment: TotalPayment? = null,

                private val totalPaymentNpr: TotalPaymentNpr? = null,

                private val translatedRoomName: String? = null,
            )
        }
    }
}
