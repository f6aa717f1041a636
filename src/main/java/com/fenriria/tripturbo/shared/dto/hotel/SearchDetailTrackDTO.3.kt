package com.fenriria.tripturbo.shared.dto.hotel

import kotlinx.serialization.Serializable

/**
 * The outer class holds no state and only groups the nested Detail type. Every Detail field is
 * nullable but has no default, so by default kotlinx.serialization still requires each key to be
 * present in the input.
 */
@Serializable
class SearchDetailTrackDTO {
    // Room, rate, payment and policy details of a search result.
    @Serializable
    data class Detail(
        val benefits: List<Benefit>?,
        val blockId: String?,
        val blockIdBackup: String?,
        val cancellationPolicy: CancellationPolicy?,
        val dailyRate: List<DailyRate>?,
        val extraBeds: Int?,
        val freeBreakfast: Boolean?,
        val freeCancellation: Boolean?,
        val freeWifi: Boolean?,
        val info: Info?,
        val normalBedding: Int?,
        val parentRoomId: Int?,
        val parentRoomName: String?,
        val paymentModel: String?,
        val perRoomPerNightRate: PerRoomPerNightRate?,
        val promotionDetail: PromotionDetail?,
        val rate: Rate?,
        val ratePlanId: Int?,
        val remainingRooms: Int?,
        val roomId: Int?,
        val roomName: String?,
        val roomTypeNotGuaranteed: Boolean?,
        val surcharges: List<Surcharge>?,
        val taxBreakdown: List<TaxBreakdown>?,
        val totalPayment: TotalPayment?,
        val totalPaymentNPR: TotalPaymentNPR?,
        val translatedRoomName: String?
    )
}
