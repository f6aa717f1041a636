package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

// Serializable response holding hotel tracking details.
@Serializable
data class TrackingDetailResponse(
    var detail: Detail? = null,
    var guid: String? = null,
    var hotelDetail: HotelDetail? = null,
    var hotelId: Int? = null,
    var requestData: RequestData? = null
) {
    /**
     * Every field is nullable with a null default, so a payload that omits any key or sends null
     * still decodes. List elements are nullable too, so null entries inside benefits, dailyRate,
     * surcharges or taxBreakdown decode. Unlike the outer class, these fields are vals and cannot
     * be reassigned.
     */
    @Serializable
    data class Detail(
        val benefits: List<Benefit?>? = null,
        val blockId: String? = null,
        val blockIdBackup: String? = null,
        val cancellationPolicy: CancellationPolicy? = null,
        val dailyRate: List<DailyRate?>? = null,
        val extraBeds: Int? = null,
        val freeBreakfast: Boolean? = null,
        val freeCancellation: Boolean? = null,
        val freeWifi: Boolean? = null,
        val info: Info? = null,
        val normalBedding: Int? = null,
        val parentRoomId: Int? = null,
        val parentRoomName: String? = null,
        val paymentModel: String? = null,
        val perRoomPerNightRate: PerRoomPerNightRate? = null,
        val promotionDetail: PromotionDetail? = null,
        val rate: Rate? = null,
        val ratePlanId: Int? = null,
        val remainingRooms: Int? = null,
        val roomId: Int? = null,
        val roomName: String? = null,
        val roomTypeNotGuaranteed: Boolean? = null,
        val surcharges: List<Surcharge?>? = null,
        val taxBreakdown: List<TaxBreakdown?>? = null,
        val totalPayment: TotalPayment? = null,
        val totalPaymentNpr: TotalPaymentNpr? = null,
        val translatedRoomName: String? = null
    )

}
