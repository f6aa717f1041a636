package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

/**
 * Holds no state of its own and only groups the nested response types under one name.
 */
@Serializable
class HotelDetailResponse {
    /**
     * Every field defaults to null, so a payload that omits a key still decodes. The list type
     * also admits null entries, which are kept as null, so readers must skip them before use.
     */
    @Serializable
    data class InventoryData(
        val property: List<Property?>? = null,
        val hotelId: String? = null
    ) {
        /**
         * Both the rooms list and its entries may be null, so an absent or empty inventory reaches
         * callers as null rather than an error.
         */
        @Serializable
        data class Property(
            val rooms: List<Room?>? = null
        ) {
            /**
             * A bookable room offer with its optional bedding, rate, tax and payment details.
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
