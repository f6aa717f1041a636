package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

/**
 * This class has no fields, so it serializes as an empty object. The nested classes are static,
 * not inner, so each one serializes without an outer instance.
 */
@Serializable
class HotelDetailResponse {

    /**
     * InventoryData only groups nested types.
     */
    @Serializable
    class InventoryData {

        /**
         * Property declares no fields of its own and only scopes Room. Every Room field is
         * nullable and defaults to null, so a payload missing any key still decodes, and code
         * reading Room must handle null everywhere.
         */
        @Serializable
        class Property {

            // Mutable room offer: rates, payments, surcharges, tax and availability.
            @Serializable
            data class Room(
                @Serializable var benefits: List<Benefit?>? = null,
                @Serializable var blockId: String? = null,
                @Serializable var blockIdBackup: String? = null,
                @Serializable var cancellationPolicy: CancellationPolicy? = null,
                @Serializable var dailyRate: List<DailyRate?>? = null,
                @Serializable var extraBeds: Int? = null,
                @Serializable var freeBreakfast: Boolean? = null,
                @Serializable var freeCancellation: Boolean? = null,
                @Serializable var freeWifi: Boolean? = null,
                @Serializable var info: Info? = null,
                @Serializable var normalBedding: Int? = null,
                @Serializable var parentRoomId: Int? = null,
                @Serializable var parentRoomName: String? = null,
                @Serializable var paymentModel: String? = null,
                @Serializable var perRoomPerNightRate: PerRoomPerNightRate? = null,
                @Serializable var promotionDetail: PromotionDetail? = null,
                @Serializable var rate: Rate? = null,
                @Serializable var ratePlanId: Int? = null,
                @Serializable var remainingRooms: Int? = null,
                @Serializable var roomId: Int? = null,
                @Serializable var roomName: String? = null,
                @Serializable var roomTypeNotGuaranteed: Boolean? = null,
                @Serializable var surcharges: List<Surcharge?>? = null,
                @Serializable var taxBreakdown: List<TaxBreakdown?>? = null,
                @Serializable var totalPayment: TotalPayment? = null,
                @Serializable var totalPaymentNpr: TotalPaymentNpr? = null,
                @Serializable var translatedRoomName: String? = null
            )
        }
    }
}
