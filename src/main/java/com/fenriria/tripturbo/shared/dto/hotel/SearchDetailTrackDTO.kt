package com.fenriria.tripturbo.shared.dto.hotel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/*
 * Tracking payload for a hotel search detail: the selected room detail, the hotel id
 * and the request data. Detail groups the room and rate information.
 */
/**
 * Every field has a default, so a payload missing any key still decodes; absent values stay null
 * and hotelFees becomes empty. Default encoding omits filterCount when it equals 1, and a missing
 * messages key yields an empty list.
 */
@Serializable
data class SearchDetailTrackDTO(
	@SerialName("detail"     ) var detail      : Detail?      = null,
	@SerialName("hotel_id"   ) var hotelId     : String?      = null,
	@SerialName("requestData") var requestData : RequestData? = null,
	val isFilterTrack: Boolean? = null,
	val isExpandSelect: Boolean? = null,
	val filterCount: Int = 1,
	val baseApiResponseElapseTime: Long = 0,
	val requestId: String? = null,
	val elapseTime: Long = 0,
	val info: String? = null,
	val callback: Int? = null,
	val hotelInfo: Detail.Info? = null,
	val callbackString: String? = null,
	val availableHotel: List<String>? = null,
	var messages: List<String> = listOf(),
	val searchDetailId: Long? = null,
	val updatedAt: Long? = null,
	val createdAt: Long? = null,
	val id: Long? = null,
) {
    companion object

    var unique_search_key: String? = null
    var task: String? = null
    var skey: String? = null
    var status: Int? = null
    var message: String? = null
    var result: List<Detail>? = null
    var searchId: String? = null
    var property_fees: Double? = null

  /**
   * Only hotelId is required when decoding; the timing and count fields fall back to 0.
   */
  @Serializable
  data class Hotel(
    val hotelId: Long,
    val elapseTime: Long = 0,
    val sendCount: Int = 0,
    val sendTime: Long = 0,
    val listTime: Long = 0
  )

	/**
	 * Every Detail field defaults, so kotlinx.serialization treats each key as optional and
	 * decodes partial payloads. List elements may also be null, so callers must check both levels.
	 * Only totalFlightCharge and slokaServiceCharge read as 0.0 when absent.
	 */
	// Room, rate, payment and cancellation fields of a hotel room offer.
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
		@SerialName("translatedRoomName"   ) var translatedRoomName  : String? = null,
		val id: Int? = null,
		val logic: String? = null,
		val elapseTime: Long? = null,
		val originalCurrency: String? = null,
		val originalRate: Double? = null,
		val originalTax: Double? = null,
		val rateNpr: RateNpr? = null,
		val suratDib: Double? = null,
		var totalFlightCharge:Double = 0.0,
		var slokaServiceCharge: Double = 0.0,
		val cancellationInfo: CancellationInfo? = null,
		val hotelFees: List<String?> = listOf(),
	) {
        companion object

        /**
         * Private, yet still encoded and decoded by the serializer.
         */
        private var currency: String? = null

        /**
         * Rates stay as strings, so no parsing or rounding happens here; callers convert them.
         */
        var minRate: String? = null
        var maxRate: String? = null
        var minDailyRate: String? = null
        var maxDailyRate: String? = null
        var nights: Int? = null
        var supplierCode: String? = null
        var sourceCode: String? = null

        @Serializable
        data class Benefit(
            var benefitName: String? = null,
            var id: Int? = null,
            var translatedBenefitName: String? = null
        )

        /**
         * Every field defaults to null, so missing JSON keys decode as null, and list entries may
         * also be null.
         */
        // Has information about the cancellation policies
        @Serializable
        data class CancellationPolicy(
            var cancellationText: String? = null,
            var code: String? = null,
            var date: List<Date?>? = null,
            var parameter: List<Parameter?>? = null,
            var translatedCancellationText: String? = null
        ) {
            /**
             * All fields default to null, so absent JSON keys decode without error, and encoding
             * skips them unless defaults are encoded.
             */
            @Serializable
            data class Date(
                var before: String? = null,
                var onward: String? = null,
                var rate: Rate? = null
            ) {
                /**
                 * This nested Rate shadows any outer Rate, so Date.rate always holds these four
                 * amounts.
                 */
                @Serializable
                data class Rate(
                    var exclusive: Double? = null,
                    var fees: Double? = null,
                    var inclusive: Double? = null,
                    var tax: Double? = null
                )
            }

            // Charge, days and value of a cancellation policy entry; every field is optional.
            @Serializable
            data class Parameter(
                var charge: String? = null,
                var days: Int? = null,
                var value: Int? = null,
            )
        }

        /**
         * Nothing of it is read; its keys are skipped when decoding.
         */
        @Serializable
        class CancellationInfo

        /**
         * Room type details of a hotel search track.
         *
         * Every field defaults to null, so a missing key decodes to null instead of failing. Count
         * and size fields are kept as text, so callers must parse them.
         */
        @Serializable
        data class Info(
            @SerialName("bedType")
            var bedType: String? = null,
            @SerialName("gender")
            var gender: String? = null,
            @SerialName("hotelMasterRoomTypeId")
            var hotelMasterRoomTypeId: String? = null,
            @SerialName("hotelRoomTypeAlternateName")
            var hotelRoomTypeAlternateName: String? = null,
            @SerialName("hotelRoomTypePicture")
            var hotelRoomTypePicture: String? = null,
            @SerialName("maxExtrabeds")
            var maxExtrabeds: String? = null,
            @SerialName("maxInfantInRoom")
            var maxInfantInRoom: String? = null,
            @SerialName("maxOccupancyPerRoom")
            var maxOccupancyPerRoom: String? = null,
            @SerialName("noOfRoom")
            var noOfRoom: String? = null,
            @SerialName("roomSizeInclTerrace")
            var roomSizeInclTerrace: String? = null,
            @SerialName("sharedBathroom")
            var sharedBathroom: String? = null,
            @SerialName("sizeOfRoom")
            var sizeOfRoom: String? = null,
            @SerialName("standardCaption")
            var standardCaption: String? = null,
            @SerialName("standardCaptionTranslated")
            var standardCaptionTranslated: String? = null,
            @SerialName("views")
            var views: String? = null
        )

        /**
         * Amounts are nullable Doubles, so a missing amount stays null rather than reading as
         * zero. As a data class, two rates with equal fields compare equal.
         */
        @Serializable
        data class DailyRate(
            var date : String? = null,
            var exclusive : Double? = null,
            var fees : Double? = null,
            var inclusive : Double? = null,
            var method : String? = null,
            var tax : Double? = null
        )

        @Serializable
        class TaxBreakDown {
            /**
             * Absent keys decode to these defaults, so a missing value looks the same as an empty
             * name or zero.
             */
            var name: String = ""
            var value: Double = 0.0
            var type: String = ""
        }

        @Serializable
        data class PerRoomPerNightRate(
            var currency: String? = null,
            var exclusive: Double? = null,

            var fees: Double? = null,
            var inclusive: Double? = null,
            var tax: Double? = null
        )

        @Serializable
        data class PromotionDetail(
            var codeEligible: Boolean? = null,
            var description: String? = null,
            var promotionId: Int? = null,
            var savingAmount: Double? = null,
            var supplierPromoTypeDescription: String? = null,
            var supplierPromoTypeId: Int? = null,
        )

        /**
         * Every field defaults to null, so a payload missing any key still decodes.
         */
        @Serializable
        data class Rate(
            var currency: String? = null,
            var exclusive: Double? = null,
            var fees: Double? = null,
            var inclusive: Double? = null,
            var method: String? = null,
            var tax: Double? = null
        )

        // Rate values in NPR; every field is optional and defaults to null.
        @Serializable
        data class RateNpr(
            var currency: String? = null,
            var exclusive: Double? = null,
            var fees: Double? = null,
            var inclusive: Double? = null,
            var method: String? = null,
            var tax: Double? = null
        )

        /**
         * Null defaults let absent keys decode without error.
         */
        @Serializable
        data class Surcharge(
            var charge: String? = null,
            var id: Int? = null,
            var margin: String? = null,
            var method: String? = null,
            var name: String? = null,
            var rate: Rate? = null,
            var rateNpr: RateNpr? = null
        )

        /**
         * Every field defaults to null, so a tax entry missing any key still deserializes instead
         * of failing.
         */
        @Serializable
        data class TaxBreakdown(
            var amount: Double? = null,
            var base: String? = null,
            var currency: String? = null,
            var id: String? = null,
            var method: String? = null,
            var percent: Double? = null,
            var taxDescription: String? = null,
            var taxable: String? = null,
            var translatedTaxDescription: String? = null,
            var typeValue: String? = null
        )

        /**
         * Properties are var, so a decoded instance can be changed in place.
         */
        @Serializable
        data class TotalPayment(
            var estimatedCommission: Double? = null,
            var exclusive: Double? = null,
            var fees: Double? = null,
            var inclusive: Double? = null,
            var tax: Double? = null,
            var taxDueSupplier: Double? = null)

        /**
         * Amounts are nullable Doubles with null defaults, so absent keys decode without error.
         */
        @Serializable
        data class TotalPaymentNPR(
            var estimatedCommission: Double? = null,
            var exclusive: Double? = null,
            var fees: Double? = null,
            var inclusive: Double? = null,
            var tax: Double? = null,
            var taxDueSupplier: Double? = null
        )
	}

    /**
     * Every field defaults to null, so absent keys decode to null; propertyId travels under the
     * JSON key "propertyIds". Callers must null-check each value, including elements of the lists.
     */
    @Serializable
    data class RequestData(
        var adults: Int? = null,
        var checkIn: String? = null,
        var checkOut: String? = null,
        var children: Int? = null,
        var childrenAges: List<Int?>? = null,
        var currency: String? = null,
        var language: String? = null,
        var rooms: Int? = null,
        var userCountry: String? = null,
        var searchId: Long? = null,
        @SerialName("propertyIds")
        var propertyId: List<Int?>? = null
    )
}
