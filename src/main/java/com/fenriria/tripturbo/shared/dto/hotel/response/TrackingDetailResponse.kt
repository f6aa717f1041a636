package com.fenriria.tripturbo.shared.dto.hotel.response

import com.fenriria.tripturbo.shared.dto.hotel.SearchDetailTrackDTO
import com.fenriria.tripturbo.shared.dto.hotel.SearchDetailTrackDTO.Detail.TaxBreakdown
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Serializable response holding hotel tracking details.
/**
 * Every property has a default, so kotlinx.serialization accepts JSON missing any key, leaving
 * detail null and the check-in and check-out times empty. Property names are the JSON keys as
 * written, so renaming one, lastmodifydate included, changes the wire format.
 * Generated equals and hashCode compare roomCategories by array reference, not contents.
 */
@Serializable
data class TrackingDetailResponse(
    var detail: Detail? = null,
    var guid: String? = null,
    var hotelDetail: HotelDetail? = null,
    var hotelId: Int? = null,
    var requestData: RequestData? = null,
    var additionalInfo: String? = null,
    var tgWorkFlowId: String? = null,
    var product: Int? = null,
    var productType: String? = null,
    var requestDate : String? = null,
    var updateDate : String? = null,
    var isError : Boolean? = null,
    var messageDetail : String? = null,
    var internalMessage : String? = null,
    var details: Detail? = null,
    var code: String? = null,
    var message: String? = null,
    var status: String? = null,
    var data: Detail? = null,
    var responseData: ResponseData? = null,
    var checkInDate: String? = null,
    var checkOutDate: String? = null,
    var confirmationId: String? = null,
    var hotelRefId: String? = null,
    var hotelTrackingDetails: HotelTrackingDetails? = null,
    var insertDate: String? = null,
    var lastmodifydate: String? = null,
    var orderId: Int? = null,
    var trackingRequestId: String? = null,
    var hotelCheckinTime: String?="",
    var hotelCheckoutTime: String?="",
    var roomCategories: Array<RoomCategory>? = null,
    val booking: Booking? = null
) {
    /**
     * Every field is nullable with a null default, so a payload that omits any key or sends null
     * still decodes. List elements are nullable too, so null entries inside benefits, dailyRate,
     * surcharges or taxBreakdown decode. The fields of the base shape are vals and cannot be
     * reassigned. Detail.address is non-null, so an explicit null there fails decoding.
     * Property names match the JSON keys exactly, snake_case included.
     */
    // Room, rate, pricing and policy details of a hotel tracking result.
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
        val translatedRoomName: String? = null,
        var adults : Int? = null,
        var airportCode : String? = null,
        var cancellationPolicies : CancellationPolicy? = null,
        val airportTaxPrice: Int? = null,
        val croPrice: Int? = null,
        val commissionPrice: Int? = null,
        val fareAmt: Int? = null,
        val orderDetail: OrderDetail? = null,
        val orderType: String? = null,
        val paymentType: String? = null,
        val transactionID: String? = null,
        var address: String="",
        var emergencyHelpline: String?="",
        var propertyEmail: String?="",
        var hotelSqLatitude: String?="",
        var hotelSqLongitude: String?="",
        var hotelName: String?="",
        var hotelLogo: String?="",
        val tid: String? = null,
        val payment_status: String? = null,
        val status: String? = null,
        val tracking_info: Info? = null,
        val type: String? = null,
        val bookingId: String? = null,
        val tripBoardBookingId: String? = null,
        val tripBoardVendorId: String? = null,
        val checkIn: String? = null,
        val checkOut: String? = null,
        val productName: String? = null,
        val note: String? = null,
        val clubMemberId: String? = null
    ) {
        var memo: String? = null
        var code: String? = null
        var termPolicy: String? = null
        var planDetail: String? = null
        var rateId: String? = null
        var mandatoryTax: String? = null
        var supplierId: Int? = null
        var planId: String? = null
        var promoText: String? = null
        var planNotes: String? = null
        var isStar: Boolean? = null
        var props: String? = null
        var rphId: String? = null

        @Serializable
        data class Benefit(
            var benefitName : String? = null,
            var id : Int? = null,
            var translatedBenefitName : String? = null
        )

        /**
         * Every field defaults to null, so any key may be omitted; list entries may be null too.
         */
        @Serializable
        data class CancellationPolicy(
            var cancellationText : String? = null,
            var code : String? = null,
            var date : List<Date?>? = null,
            var parameter : List<Parameter?>? = null,
            var translatedCancellationText : String? = null
        ) {
            /**
             * Every field defaults to null, so any missing key decodes without error.
             */
            @Serializable
            data class Date(
                var before: String? = null,
                var onward: String? = null,
                var rate: Rate? = null
            ){
                @Serializable
                data class Rate(
                    var exclusive: Double? = null,
                    var fees: Double? = null,
                    var inclusive: Double? = null,
                    var tax: Double? = null
                )
            }

            // Charge, day count and value of one cancellation rule.
            @Serializable
            data class Parameter(
                var charge: String? = null,
                var days: Int? = null,
                var value: Int? = null,
            )
        }

        @Serializable
        data class OrderDetail(
            val bookingReference: String,
            val cancellationPolicy: CancellationPolicy,
        )

        /**
         * dailyRate accepts both a null list and null entries inside the array.
         */
        @Serializable
        data class DailyRate(
            var date: String? = null,
            var exclusive: Double? = null,
            var fees: Double? = null,
            var inclusive: Double? = null,
            var method: String? = null,
            var tax: Double? = null
        )

        // ----------- Info ------------------------------------------------
        // Room details of the tracked hotel booking.
        /**
         * Every field defaults to null, so a tracking_info object missing any of these keys still
         * decodes; numeric values arrive as strings.
         */
        @Serializable
        data class Info(
            var bedType: String? = null,
            var hotelMasterRoomTypeId: String? = null,
            var hotelRoomTypePicture: String? = null,
            var maxExtrabeds: String? = null,
            var maxInfantInRoom: String? = null,
            var maxOccupancyPerRoom: String? = null,
            var noOfRoom: String? = null,
            var roomSizeInclTerrace: String? = null,
            var sharedBathroom: String? = null,
            var sizeOfRoom: String? = null,
            var standardCaption: String? = null,
            var standardCaptionTranslated: String? = null,
            var views: String? = null
        )

        /**
         * Every field defaults to null, so any of these keys may be missing. Each SerialName
         * equals its property name, so renaming a property keeps the JSON key.
         */
        @Serializable
        data class PerRoomPerNightRate(
            @SerialName("currency")
            var currency: String? = null,
            @SerialName("exclusive")
            var exclusive: Double? = null,
            @SerialName("fees")
            var fees: Double? = null,
            @SerialName("inclusive")
            var inclusive: Double? = null,
            @SerialName("tax")
            var tax: Double? = null
        )

        /**
         * Each field stays null when its key is absent.
         */
        @Serializable
        data class PromotionDetail (
            var codeEligible: Boolean? = null,
            var description: String? = null,
            var promotionId: Int? = null,
            var savingAmount: Double? = null,
        )

        // Rate amounts of a tracked detail; every field is optional.
        @Serializable
        data class Rate(
            @SerialName("currency") var currency: String? = null,
            @SerialName("exclusive") var exclusive: Double? = null,
            @SerialName("fees") var fees: Double? = null,
            @SerialName("inclusive") var inclusive: Double? = null,
            @SerialName("method") var method: String? = null,
            @SerialName("tax") var tax: Double? = null
        )

        // Surcharge fields of a tracked rate; every field is optional.
        @Serializable
        data class Surcharge(
            var charge: String? = null,
            var id: Int? = null,
            var margin: String? = null,
            var method: String? = null,
            var name: String? = null,
            var rate: SearchDetailTrackDTO.Detail.Rate? = null,
            var rateNpr: SearchDetailTrackDTO.Detail.RateNpr? = null
        )

        /**
         * Every amount defaults to null, so kotlinx.serialization decodes payloads omitting any of
         * them; callers must null-check.
         */
        // TotalPayment holds the payment totals of a tracking detail.
        @Serializable
        data class TotalPayment(
            var estimatedCommission: Double? = null,
            var exclusive: Double? = null,
            var fees: Double? = null,
            var inclusive: Double? = null,
            var tax: Double? = null,
            var taxDueSupplier: Double? = null
        )

        /**
         * Every field defaults to null, so a payload missing any key still decodes, leaving that
         * field null.
         */
        @Serializable
        data class TotalPaymentNpr(
            var estimatedCommission: Double? = null,
            var exclusive: Double? = null,
            var fees: Double? = null,
            var inclusive: Double? = null,
            var tax: Double? = null,
            var taxDueSupplier: Double? = null
        )
    }

    /**
     * totalAmountToSupplier is kept as a String, unlike clientMarkup.
     */
    @Serializable
    data class HotelTrackingDetails(
        var clientMarkup: Double? = null,
        var `detail`: Detail? = null,
        var hotelName: String? = null,
        var totalAmountToSupplier: String? = null
    )

    // ----------- Rateinfo ------------------------------------------------
    @Serializable
    class Rateinfo(
        var totalRate:String,
        var currency: String?="",
    )

    /**
     * All three fields are required, so a response without responseData content cannot decode.
     */
    @Serializable
    data class ResponseData(
        var firList: List<Firlist>,
        var hotelDetail: HotelDetail,
        var orderStatus: OrderStatus
    )

    /**
     * Nothing of it is read; its keys are skipped when decoding.
     */
    @Serializable
    class Firlist

    /**
     * Nothing of it is read; its keys are skipped when decoding.
     */
    @Serializable
    class OrderStatus

    /**
     * Nothing of it is read; its keys are skipped when decoding.
     */
    @Serializable
    class RoomCategory

    // HOTEL DETAILS CLASS:
    // ==========================
    /**
     * Hotel details, with nested description and facility types.
     * Coordinates, ratings and dates are kept as strings, so callers must do any numeric or date
     * parsing. Missing keys decode to null.
     * */
    @Serializable
    data class HotelDetail(
        var accommodationType: String? = null,
        var addresses: List<Addresse?>? = null,
        var agodaPreferred: Boolean? = null,
        var childAndExtraBedPolicy: ChildAndExtraBedPolicy? = null,
        var cityId: Int? = null,
        var continentId: Int? = null,
        var countryId: Int? = null,
        var dateCreated: String? = null,
        var dateModified: String? = null,
        var deletedDate: String? = null,
        var description: Description? = null,
        var facilities: List<Facility?>? = null,
        var hotelId: Int? = null,
        var images: List<Image?>? = null,
        var isDeleted: Boolean? = null,
        var latitude: String? = null,
        var longitude: String? = null,
        var nationalityRestrictions: String? = null,
        var numberOfReviews: Int? = null,
        var ratingAverage: String? = null,
        var remark: String? = null,
        var singleRoomProperty: Boolean? = null,
        var starRating: String? = null,
        var translatedName: String? = null,
        var location: Location? = null,
        var policies: Policies? = null,
        var propertyType: PropertyType? = null,
        var addressLine1: String? = null,
        var addressLine2: String? = null,
        var city: String? = null,
        var country: String? = null,
        var email: String? = null,
        var facility: List<Facility>? = null,
        var policy: String? = null,
        var postCode: String? = null,
        var rating: Int? = null,
        var state: String? = null,
        var telNo: String? = null
    ) {
        /**
         * Null defaults let any address field be absent when decoding.
         */
        @Serializable
        data class Addresse (
            var addressLine1: String? = null,
            var addressLine2: String? = null,
            var postalCode: String? = null
        )

        /**
         * Ages are kept as strings; any field missing from the input decodes to null.
         */
        @Serializable
        data class ChildAndExtraBedPolicy(
            var childrenAgeFrom: String? = null,
            var childrenAgeTo: String? = null,
            var childrenStayFree: String? = null,
            var infantAge: String? = null,
            var minGuestAge: String? = null
        )

        // -------------------------------------- // DESCRIPTION CLASS:
        // ==========================
        /**
         * Description of a hotel:
         *  - overview and snippet
         *  - hotel and record ids
         *  - created, modified and deleted dates
         * */
        @Serializable
        data class Description(
            var dateCreated: String? = null,
            var dateModified: String? = null,
            var deletedDate: String? = null,
            var hotel: Int? = null,
            var id: Int? = null,
            var isDeleted: Boolean? = null,
            var overview: String? = null,
            var snippet: String? = null
        )

        // -------------------------------------- // FACILITY CLASS:
        // ==========================
        /**
         * Facility of a hotel:
         *  - hotel and record ids
         *  - property id, names and group description
         *  - created, modified and deleted dates
         * Every property here is nullable with a default, so even an empty object decodes into a
         * Facility. Each property name is its JSON key because no SerialName is set, so renaming
         * one changes the wire format.
         * */
        @Serializable
        data class Facility(
            var dateCreated: String? = null,
            var dateModified: String? = null,
            var deletedDate: String? = null,
            var hotel: Int? = null,
            var id: Int? = null,
            var isDeleted: Boolean? = null,
            var propertyGroupDescription: String? = null,
            var propertyId: Int? = null,
            var propertyName: String? = null,
            var propertyTranslatedName: String? = null
        )

        @Serializable
        data class Image(
            var captionTranslated: String? = null,
            var url: String? = null
        )

        /**
         * Nothing of it is read; its keys are skipped when decoding.
         */
        @Serializable
        class Location

        /**
         * Nothing of it is read; its keys are skipped when decoding.
         */
        @Serializable
        class Policies

        /**
         * Nothing of it is read; its keys are skipped when decoding.
         */
        @Serializable
        class PropertyType
    }

    /**
     * Every field defaults to null, so absent JSON keys decode without error; the "propertyIds"
     * key fills propertyId.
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
        var propertyId: List<String?>? = null, // The Hotel Property ID
    )

    @Serializable
    data class Booking(
        val billing: Billing,
        val details: List<Detail>,
    )

    @Serializable
    data class Rate(
        val perRoomPerNight: Detail.PerRoomPerNightRate?,
        val total: TotalRate?
    )

    /**
     * Nothing of it is read; its keys are skipped when decoding.
     */
    @Serializable
    class TotalRate

    /**
     * Only customer may be missing; every other key is required when decoding.
     */
    @Serializable
    data class Billing(
        val address: Address,
        val email: String,
        val phone: Phone,
        val customer: Customer? = null,
    )

    @Serializable
    data class Customer(
        val firstName: String,
        val lastName: String
    )

    @Serializable
    data class Address(
        val region: String,
        val country: String,
        val zipCode: String,
        val line: String
    )

    @Serializable
    data class Phone(
        val home: String,
        val countryPrefix: String,
        val number: String
    )

}
