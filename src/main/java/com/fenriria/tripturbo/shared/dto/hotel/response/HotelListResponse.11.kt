package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

@Serializable
class HotelListResponse {
    @Serializable
    class Result {
        /**
         * The default serial name includes the enclosing class names, so moving Room changes it.
         */
        @Serializable
        class InventoryData {
            /**
             * Every field is nullable with a null default, so a key missing from the payload
             * decodes to null instead of failing; callers must null-check each one. Equality and
             * hashCode cover all fields, and because they are vars, a mutated Room hashes
             * differently.
             */
            @Serializable
            data class Room(
                var benefits: List<Benefit>? = null,
                var blockId: String? = null,
                var blockIdBackup: String? = null,
                var cancellationPolicy: CancellationPolicy? = null,
                var dailyRate: List<DailyRate>? = null,
                var extraBeds: Int? = null,
                var freeBreakfast: Boolean? = null,
                var freeCancellation: Boolean? = null,
                var freeWifi: Boolean? = null,
                var info: Info? = null,
                var normalBedding: Int? = null,
                var parentRoomId: Int? = null,
                var parentRoomName: String? = null,
                var paymentModel: String? = null,
                var perRoomPerNightRate: PerRoomPerNightRate? = null,
                var promotionDetail: PromotionDetail? = null,
                var rate: Rate? = null,
                var ratePlanId: Int? = null,
                var remainingRooms: Int? = null,
                var roomId: Int? = null,
                var roomName: String? = null,
                var roomTypeNotGuaranteed: Boolean? = null,
                var surcharges: List<Surcharge>? = null,
                var taxBreakdown: List<TaxBreakdown>? = null,
                var totalPayment: TotalPayment? = null,
                var totalPaymentNpr: TotalPaymentNpr? = null,
                var translatedRoomName: String? = null
            )
        }
    }
}
