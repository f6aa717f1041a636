package com.fenriria.tripturbo.shared.dto.hotel

import kotlinx.serialization.Serializable

/**
 * The outer class holds no state and only groups Detail. Every Detail field defaults to null, so
 * kotlinx.serialization treats each key as optional and decodes partial payloads. List elements
 * may also be null, so callers must check both levels.
 */
@Serializable
class SearchDetailTrackDTO {
    // Room, rate, payment and cancellation fields of a hotel room offer.
    @Serializable
    data class Detail(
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
        var totalPaymentNPR: TotalPaymentNPR? = null,
        var translatedRoomName: String? = null,
    )

}
