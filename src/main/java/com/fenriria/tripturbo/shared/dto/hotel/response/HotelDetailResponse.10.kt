package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so each key is optional: an empty JSON object decodes with all
 * fields null.
 */
@Serializable
data class HotelDetailResponse(
    var code: String? = null,
    var inventoryData: InventoryData? = null
) {
    @Serializable
    data class InventoryData(
        var properties: List<Property?>? = null,
        var searchId: Long? = null
    ) {
        /**
         * List elements are nullable, so a JSON null entry in rooms decodes without error; filter
         * before use.
         */
        @Serializable
        data class Property(
            var propertyId: Int? = null,
            var propertyName: String? = null,
            var rooms: List<Room?>? = null,
            var translatedPropertyName: String? = null
        ) {
            @Serializable
            data class Room(
                var benefits: List<Benefit?>? = null,
                var blockId: String? = null,
                var blockIdBackup: String? = null,
                var cancellationPolicy: CancellationPolicy? = null,
                var dailyRate: List<DailyRate?>? = null,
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
                var surcharges: List<Surcharge?>? = null,
                var taxBreakdown: List<TaxBreakdown?>? = null,
                var totalPayment: TotalPayment? = null,
                var totalPaymentNpr: TotalPaymentNpr? = null,
                var translatedRoomName: String? = null
            )
        }
    }
}
