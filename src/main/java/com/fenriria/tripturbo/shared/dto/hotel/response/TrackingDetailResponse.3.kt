package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

/**
 * The outer class holds no properties and only groups the nested types. Every Detail field is
 * nullable with a null default, so decoding succeeds when the payload leaves any field out, and
 * callers must null-check each value before use.
 */
@Serializable
class TrackingDetailResponse {

    // Room, rate, pricing and policy details of a hotel tracking result.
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
