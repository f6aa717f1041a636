package com.fenriria.tripturbo.shared.dto.hotel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/*
 * Tracking payload for a hotel search detail: the selected room detail, the hotel id
 * and the request data. Detail groups the room and rate information.
 */
@Serializable
data class SearchDetailTrackDTO(
	@SerialName("detail"     ) var detail      : Detail?      = null,
	@SerialName("hotel_id"   ) var hotelId     : String?      = null,
	@SerialName("requestData") var requestData : RequestData? = null
) {
	@Serializable
	data class Detail (
		@SerialName("benefits"             ) var benefits            : List<Benefit?>? = null,
		@SerialName("blockId"              ) var blockId             : String? = null,
		@SerialName("blockIdBackup"        ) var blockIdBackup       : String? = null,
		@SerialName("cancellationPolicy"   ) var cancellationPolicy  : CancellationPolicy? = null,
		@SerialName("dailyRate"            ) var dailyRate           : List<DailyRate?>? = null,
		@SerialName("extraBeds"            ) var extraBeds           : Int? = null,
		@SerialName("freeBreakfast"        ) var freeBreakfast       : Boolean? = null,
		@SerialName("freeCancellation"     ) var freeCancellation    : Boolean? = null,
		@SerialName("freeWifi"             ) var freeWifi            : Boolean? = null,
		@SerialName("info"                 ) var info                : Info? = null,
		@SerialName("normalBedding"        ) var normalBedding       : Int? = null,
		@SerialName("parentRoomId"         ) var parentRoomId        : Int? = null,
		@SerialName("parentRoomName"       ) var parentRoomName      : String? = null,
		@SerialName("paymentModel"         ) var paymentModel        : String? = null,
		@SerialName("perRoomPerNightRate"  ) var perRoomPerNightRate : PerRoomPerNightRate? = null,
		@SerialName("promotionDetail"      ) var promotionDetail     : PromotionDetail? = null,
		@SerialName("rate"                 ) var rate                : Rate? = null,
		@SerialName("ratePlanId"           ) var ratePlanId          : Int? = null,
		@SerialName("remainingRooms"       ) var remainingRooms      : Int? = null,
		@SerialName("roomId"               ) var roomId              : Int? = null,
		@SerialName("roomName"             ) var roomName            : String? = null,
		@SerialName("roomTypeNotGuaranteed") var roomTypeNotGuaranteed: Boolean? = null,
		@SerialName("surcharges"           ) var surcharges          : List<Surcharge?>? = null,
		@SerialName("taxBreakdown"         ) var taxBreakdown        : List<TaxBreakdown?>? = null,
		@SerialName("totalPayment"         ) var totalPayment        : TotalPayment? = null,
		@SerialName("totalPaymentNPR"      ) var totalPaymentNPR     : TotalPaymentNPR? = null,
		@SerialName("translatedRoomName"   ) var translatedRoomName  : String? = null
	)
}
