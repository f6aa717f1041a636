package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

/**
 * This class has no properties of its own, so it serializes as an empty object; Detail is reached
 * as TrackingDetailResponse.Detail.
 */
@Serializable
class TrackingDetailResponse {

    /**
     * Every property defaults to null, so kotlinx.serialization treats each one as optional and a
     * payload missing any field still decodes, leaving it null. Nested types such as Rate and
     * Surcharge must also be serializable for this to compile.
     */
    @Serializable
    data class Detail(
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
