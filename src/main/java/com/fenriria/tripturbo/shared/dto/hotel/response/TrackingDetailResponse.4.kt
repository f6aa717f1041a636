package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a payload without "detail" still decodes, and with default
 * Json settings null defaults are omitted when encoding.
 */
@Serializable
class TrackingDetailResponse(
    private var detail: Detail? = null
) {
    /**
     * kotlinx.serialization still reads and writes these private properties, so JSON keys must
     * match their names; any absent key leaves its field null.
     */
    @Serializable
    class Detail(
        private var benefits: List<String>? = null,
        private var blockId: String? = null,
        private var blockIdBackup: String? = null,
        private var cancellationPolicy: CancellationPolicy? = null,
        private var dailyRate: List<String>? = null,
        private var extraBeds: Int? = null,
        private var freeBreakfast: Boolean? = null,
        private var freeCancellation: Boolean? = null,
        private var freeWifi: Boolean? = null,
        private var info: Info? = null,
        private var normalBedding: Int? = null,
        private var parentRoomId: Int? = null,
        private var parentRoomName: String? = null,
        private var paymentModel: String? = null,
        private var perRoomPerNightRate: PerRoomPerNightRate? = null,
        private var promotionDetail: PromotionDetail? = null,
        private var rate: Rate? = null,
        private var ratePlanId: Int? = null,
        private var remainingRooms: Int? = null,
        private var roomId: Int? = null,
        private var roomName: String? = null,
        private var roomTypeNotGuaranteed: Boolean? = null,
        private var surcharges: List<String>? = null,
        private var taxBreakdown: List<String>? = null,
        private var totalPayment: TotalPayment? = null,
        private var totalPaymentNpr: TotalPaymentNpr? = null,
        private var translatedRoomName: String? = null
    )
}
