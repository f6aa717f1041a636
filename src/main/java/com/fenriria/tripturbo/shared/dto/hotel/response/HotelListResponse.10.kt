package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

/**
 * Every property has a null default, so kotlinx.serialization treats each key as optional: an
 * absent key decodes as null instead of throwing, and an explicit JSON null is accepted too.
 * Callers must handle a null result as well as an empty one.
 */
@Serializable
data class HotelListResponse(
    val result: List<Result>? = null,
    val status: Int? = null
) {
    /**
     * Lists declared with nullable elements, such as bookingCondition or reviews, may hold null
     * entries and need filtering. dailyRate elements are non-null, so a null inside that array
     * fails decoding of the whole response.
     */
    @Serializable
    data class Result(
        val bookingCondition: List<String?>? = null,
        val bookingProfileId: Int? = null,
        val cancellationPolicy: CancellationPolicy? = null,
        val currency: String? = null,
        val dailyRate: List<DailyRate>? = null,
        val freeWifi: Boolean? = null,
        val imageInformation: ImageInformation? = null,
        val imgUrl: String? = null,
        val inventoryData: List<InventoryData?>? = null,
        val maxGuestAllowed: Boolean? = null,
        val otherInfo: String? = null,
        val parentHotelId: Int? = null,
        val parentHotelName: String? = null,
        val perRoomPerNightRate: PerRoomPerNightRate? = null,
        val propertyType: String? = null,
        val rate: Rate? = null,
        val ratePlanId: Int? = null,
        val remainingRooms: Int? = null,
        val reviews: List<String?>? = null,
        val roomDescription: String? = null,
        val roomId: Int? = null,
        val roomName: String? = null,
        val roomUrl: String? = null,
        val starRating: Double? = null,
        val strategyConfigId: String? = null,
        val totalPayment: TotalPayment? = null,
        val translatedRoomName: String? = null,
        val translatedSubTitle: List<String?>? = null,
        val translatedFeature: List<String?>? = null,
        val waFreeBreakfast: String? = null,
        val waFreeCancellation: String? = null,
        val waParentHotelAddressCity: String? = null,
        val waParentHotelAddressFull: String? = null,
        val waParentHotelAddressLine1: String? = null,
        val waParentHotelAddressLine2: String? = null,
        val waParentHotelAddressPostal: String? = null,
        val waRoomControl: String? = null,
        val waRoomCreditCard: String? = null,
        val waRoomQualityIssue: String? = null,
        val waWifi: String? = null
    ) {
        // Nesting is nullable at every level (list, entry, rooms, room), so reaching a Room takes
        // a null check at each step. Room's fields are var, so mutating one changes its equals and
        // hashCode; do that only while it is outside hash-based collections.
        @Serializable
        data class InventoryData(
            val rooms: List<Room?>? = null
        ) {
            // Mutable room offer; every field is optional and defaults to null.
            @Serializable
            data class Room(
                var benefits: List<Benefit?>? = null,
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
                var taxBreakdown: List<TaxBreakdown?>? = null,
                var totalPayment: TotalPayment? = null,
                var totalPaymentNpr: TotalPaymentNpr? = null,
                var translatedRoomName: String? = null
            )
        }
    }
}
