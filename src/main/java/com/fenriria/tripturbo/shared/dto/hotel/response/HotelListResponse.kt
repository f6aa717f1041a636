/*
 * Decodes a paged hotel list or search response through kotlinx.serialization into one tree of
 * nullable models that all have defaults. @SerialName fixes the snake_case keys of Result, and
 * most other keys are the property names themselves. Data flows from the top-level paging and
 * status fields into Result entries, which may arrive under either results or result. Each Result
 * may carry InventoryData offers, whose Room items hold rates, taxes, surcharges and cancellation
 * rules. Result and InventoryData also refer directly to Room's nested types, so changing one of
 * those types changes decoding at every level that uses it.
 */
package com.fenriria.tripturbo.shared.dto.hotel.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNames

/*
 * Serializable response model for a paged hotel list: the paging fields and the
 * nested Result model.
 */
/**
 * Every property has a default, so kotlinx.serialization treats each key as optional, and a
 * response that omits any of them still decodes. results defaults to null when absent, so an empty
 * page may arrive as null rather than as an empty list.
 */
@Serializable
data class HotelListResponse(
    @SerialName("currentPage")
    var currentPage: Int? = null,
    @SerialName("next")
    var next: String? = null,
    @SerialName("pageSize")
    var pageSize: Int? = null,
    @SerialName("previous")
    var previous: String? = null,
    @SerialName("results")
    var results: List<Result>? = null,
    @SerialName("totalObjects")
    var totalObjects: Int? = null,
    @SerialName("totalPages")
    var totalPages: Int? = null,
    val result: List<Result>? = null,
    val hotels: List<Hotels>? = null,
    val futureHotels: List<Hotels>? = null,
    val pageIndex: Int? = null,
    val lastPage: Int? = null,
    val msgType: String? = null,
    val resultsPerPage: Int? = null,
    val sort: String? = null,
    val totalResults: Int? = null,
    val totalResultsWithoutFilters: Int? = null,
    val status: Int? = null,
    val count: Int? = null,
    val offset: Int? = null,
    val requestId: String? = null,
    val searchId: String? = null,
    val success: Boolean? = null,
    val error: Boolean? = null,
    var header: Header? = null,
    var currentOffset: Int? = null,
    var errors: Errors? = null,
    var hasMoreHotels: Boolean? = null,
    var nextOffset: Int? = null,
    var retrievedHotelCount: Int? = null,
    private val room: Result.InventoryData.Room? = null,
    val code: String? = null,
    val message: String? = null,
    val traceId: String? = null,
    var meta: Meta? = null,
    var pricingMode: PricingModeResponse? = null,
) {
    /**
     * The serialization plugin puts serializer() on this empty companion, so
     * HotelListResponse.serializer() resolves here, and extension functions can be declared on
     * HotelListResponse.Companion.
     */
    companion object

    /**
     * Each property defaults to null, so any key may be absent and decodes as null. Coordinates,
     * rating average and star rating stay strings here, and the list fields may contain null
     * entries, so callers must parse and filter them.
     */
    @Serializable
    data class Result(
        @SerialName("accommodation_type")
        var accommodationType: String? = null,
        @SerialName("addresses")
        var addresses: List<Addresse?>? = null,
        @SerialName("agoda_preferred")
        var agodaPreferred: Boolean? = null,
        @SerialName("child_and_extra_bed_policy")
        var childAndExtraBedPolicy: ChildAndExtraBedPolicy? = null,
        @SerialName("city_id")
        var cityId: Int? = null,
        @SerialName("continent_id")
        var continentId: Int? = null,
        @SerialName("country_id")
        var countryId: Int? = null,
        @SerialName("date_created")
        var dateCreated: String? = null,
        @SerialName("date_modified")
        var dateModified: String? = null,
        @SerialName("deleted_date")
        var deletedDate: String? = null,
        @SerialName("description")
        var description: Description? = null,
        @SerialName("facilities")
        var facilities: List<Facility?>? = null,
        @SerialName("hotel_id")
        var hotelId: Int? = null,
        @SerialName("images")
        var images: List<Image?>? = null,
        @SerialName("inventory_data")
        var inventoryData: InventoryData? = null,
        @SerialName("is_deleted")
        var isDeleted: Boolean? = null,
        @SerialName("latitude")
        var latitude: String? = null,
        @SerialName("longitude")
        var longitude: String? = null,
        @SerialName("nationality_restrictions")
        var nationalityRestrictions: String? = null,
        @SerialName("number_of_reviews")
        var numberOfReviews: Int? = null,
        @SerialName("other_info")
        var otherInfo: List<OtherInfo?>? = null,
        @SerialName("rating_average")
        var ratingAverage: String? = null,
        @SerialName("remark")
        var remark: String? = null,
        @SerialName("single_room_property")
        var singleRoomProperty: Boolean? = null,
        @SerialName("star_rating")
        var starRating: String? = null,
        @SerialName("translated_name")
        var translatedName: String? = null,
        val checkOut: String? = null,
        val checkIn: String? = null,
        val address: Addresse? = null,
        val accommodationTypes: List<String>? = null,
        val address2: String? = null,
        var amenities: List<String?>? = null,
        val badges: List<String>? = null,
        val catalogProductId: Int? = null,
        var chainCode: String? = null,
        val chainName: String? = null,
        val checkoutTime: String? = null,
        val city: String? = null,
        val country: String? = null,
        val currency: String? = null,
        val distanceInM: Double? = null,
        val flags: List<String>? = null,
        val isSelected: Boolean? = null,
        var name: String? = null,
        val nightlyRate: Double? = null,
        val nightlyRateDiscount: Double? = null,
        val nightlyRatePreDiscount: Double? = null,
        val nightlyRateTaxInc: Double? = null,
        val ota: String? = null,
        val otaPropertyId: String? = null,
        val ppnBundle: String? = null,
        val preferred: Boolean? = null,
        val priceCategory: PriceCategory? = null,
        val promoted: Boolean? = null,
        val propertyCategory: Int? = null,
        val qualityLevel: Int? = null,
        val reviews: List<String?>? = null,
        val stayType: List<String?>? = null,
        val totalPrice: Double? = null,
        val totalPriceDiscount: Double? = null,
        val totalPricePreDiscount: Double? = null,
        val totalPriceTaxInc: Double? = null,
        val type: String? = null,
        val geoCode: GeoCode? = null,
        @SerializedName("INVENTORY")
        @JsonNames("INVENTORY")
        val inventory: List<InventoryData>?= null,
        val bookingCondition: List<String?>? = null,
        val bookingProfileId: Int? = null,
        val cancellationPolicy: InventoryData.Room.CancellationPolicy? = null,
        val dailyRate: List<InventoryData.Room.DailyRate>? = null,
        val freeWifi: Boolean? = null,
        val imageInformation: ImageInformation? = null,
        val imgUrl: String? = null,
        val maxGuestAllowed: Boolean? = null,
        val parentHotelId: Int? = null,
        val parentHotelName: String? = null,
        val perRoomPerNightRate: InventoryData.Room.PerRoomPerNightRate? = null,
        val propertyType: String? = null,
        val rate: InventoryData.Room.Rate? = null,
        val ratePlanId: Int? = null,
        val remainingRooms: Int? = null,
        val roomDescription: String? = null,
        val roomId: Int? = null,
        val roomName: String? = null,
        val roomUrl: String? = null,
        val strategyConfigId: String? = null,
        val totalPayment: InventoryData.Room.TotalPayment? = null,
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
        val waWifi: String? = null,
    val giataHotelId: String? = null,
    val ip: String? = null,
    val suppliers: List<String>? = null,
    val tid: String? = null,
    val uiq: String? = null,
        val count: Int? = null,
        val hotelData: JsonElement? = null,
        val resultCount: Int? = null,
        val hotelPropertyId: String? = null,
        val id: String? = null,
        val leadingText: String? = null,
        val PrimaryText: String? = null,
        val locationText: String? = null,
        val secondaryText: String? = null,
        var bookability: Bookability? = null,
        var cancellationPolicies: CancellationPolicies? = null,
        var categories: List<String?>? = null,
        var distance: Distance? = null,
        var geoCodes: GeoCodes? = null,
        var hotelievId: String? = null,
        var mediaList: MediaList? = null,
        var preferredSupplier: String? = null,
        var rating: String? = null,
        var stars: Int? = null,
        var featuredImages: List<FeaturedImage>? = null,
        var location: Location? = null,
        var overview: Overview? = null,
    ) {
        // Result.serializer() is generated on this companion, and the companion also gives a
        // receiver for extension functions written against Result.
        companion object

        // These three are declared in the body rather than in the constructor. Because they have
        // backing fields, kotlinx.serialization still decodes them under their own names, but
        // equals, hashCode, toString and copy ignore them. For example, result.copy() returns an
        // object whose allowPrepay is null again, even if the source had it set to true.
        private var allowPrepay: Boolean? = null
        // hotelCode is read from the key hotelCode. Being private, it can be reached only inside
        // Result.
        private var hotelCode: String? = null
        // ClientContracts is an empty serializable class, so this property can only be null or an
        // instance that carries no data of its own.
        private var clientContracts: ClientContracts? = null

        /** Address lines and postal code; every field is optional. */
        @Serializable
        data class Addresse(
            var addressLine1: String? = null,
            var addressLine2: String? = null,
            var postalCode: String? = null,
        )

        // Age limits for children and extra beds.
        @Serializable
        data class ChildAndExtraBedPolicy(
            var childrenAgeFrom: String? = null,
            var childrenAgeTo: String? = null,
            var childrenStayFree: String? = null,
            var infantAge: String? = null,
            var minGuestAge: String? = null
        )

        // The hotel and id integers and the three date fields are kept exactly as decoded. The
        // dates stay raw strings, so no parsing or time zone handling happens here.
        @Serializable
        data class Description(
            var dateCreated: String? = null,
            var dateModified: String? = null,
            var deletedDate: String? = null,
            var hotel: Int? = null,
            var id: Int? = null,
            var isDeleted: Boolean? = null,
            var overview: String? = null,
            var snippet: String? = null,
        )

        // Each @SerialName repeats its property name, so these keys are camelCase even though the
        // parent Result reads its own keys in snake_case. If a property is renamed, its key stays
        // the same only while its @SerialName is kept.
        @Serializable
        data class Facility(
            @SerialName("dateCreated")
            var dateCreated: String? = null,
            @SerialName("dateModified")
            var dateModified: String? = null,
            @SerialName("deletedDate")
            var deletedDate: String? = null,
            @SerialName("hotel")
            var hotel: Int? = null,
            @SerialName("id")
            var id: Int? = null,
            @SerialName("isDeleted")
            var isDeleted: Boolean? = null,
            @SerialName("propertyGroupDescription")
            var propertyGroupDescription: String? = null,
            @SerialName("propertyId")
            var propertyId: Int? = null,
            @SerialName("propertyName")
            var propertyName: String? = null,
            @SerialName("propertyTranslatedName")
            var propertyTranslatedName: String? = null,
        )

        // url is a raw string and is not checked, and both fields may be null, so an entry in
        // Result.images can exist without any usable image address.
        @Serializable
        data class Image(
            var captionTranslated: String? = null,
            var url: String? = null
        )

        // Six optional hotel and property fields; each defaults to null when absent.
        @Serializable
        data class OtherInfo(
            var hotel: Int? = null,
            var id: Int? = null,
            var propertyDetails: String? = null,
            var propertyId: Int? = null,
            var propertyName: String? = null,
            var propertyTranslatedName: String? = null
        )

        /**
         * Every field is optional, so an empty object decodes to all nulls. Amounts such as rate,
         * totalRate and taxesTotal stay strings, so a blank or malformed amount is not rejected
         * during decoding. rooms may also hold null entries.
         */
        @Serializable
        data class InventoryData(
            var propertyId: Int? = null,
            var propertyName: String? = null,
            var rooms: List<Room?>? = null,
            var translatedPropertyName: String? = null,
            val bedType: String? = null,
            val benefits: List<Room.Benefit>? = null,
            val bpfPromotions: Boolean? = null,
            val currency: String? = null,
            val offerCategory: String? = null,
            val promotionCode: String? = null,
            val promotionFinderActive: Boolean? = null,
            val rate: String? = null,
            val rateCode: String? = null,
            val rateCodeName: String? = null,
            val rateId: Int? = null,
            val rateName: String? = null,
            val rateOrigin: String? = null,
            val ratePlanCode: String? = null,
            val ratePlanCodeTranslated: String? = null,
            val ratePlanName: String? = null,
            val ratePlanNameTranslated: String? = null,
            val ratePromotionName: String? = null,
            val resultSetId: String? = null,
            val subANNL: List<SubANNL>? = null,
            val subCON: List<SubCON>? = null,
            val subFDM: SubFDM? = null,
            val taxes: TaxX? = null,
            val taxesTotal: String? = null,
            val totalRate: String? = null,
            val totalRateTranslated: String? = null,
            val `data`: String? = null,
            val inventoryId: String? = null,
            val cancellationPolicy: List<Room.CancellationPolicy?>? = null,
            val amenity: List<String?>? = null,
            @JsonNames("l")
            val room: List<Room>? = null,
            var currencyDetails: CurrencyDetails? = null,
            var customerRating: Double? = null,
            var location: Location? = null,
            val facilityId: String? = null,
            val contentId: String? = null,
            var roomResults: List<Room?>? = null,
            var detailId: String? = "",
        ) {
            // The plugin attaches InventoryData.serializer() to this companion. Alongside it,
            // detailId is the one InventoryData field whose default is an empty string instead of
            // null, so when its key is absent it reads as empty rather than null.
            companion object

            /**
             * Every field is nullable with a null default, so a key missing from the payload
             * decodes to null instead of failing; callers must null-check each one. Equality and
             * hashCode cover all fields, and because they are vars, a mutated Room hashes
             * differently. The mixed casing in mealPlanID and policyID must match the incoming
             * keys exactly.
             */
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
                var translatedRoomName: String? = null,
                val guests: Int? = null,
                val lowestNightlyRate: Double? = null,
                val lowestNightlyRatePreDiscount: Double? = null,
                val lowestNightlyRateTaxInc: Double? = null,
                val lowestNightlyRateTaxExc: Double? = null,
                val lowestTotalPrice: Double? = null,
                val lowestTotalPricePreDiscount: Double? = null,
                val lowestTotalPriceTaxExc: Double? = null,
                val lowestTotalPriceTaxInc: Double? = null,
                val lowestCancellationFee: Double? = null,
                val lowestAmendmentFee: Double? = null,
                val lowestSurchargeAmount: Double? = null,
                val importantInfo: String? = null,
                val ota: String? = null,
                val otaPropertyType: String? = null,
                val otaRoomId: Int? = null,
                var ratePlanCode: String? = null,
                val roomSizeFrom: String? = null,
                val roomTitle: String? = null,
                val roomTypeId: Int? = null,
                val scrapedTaxPercent: Double? = null,
                val temporaryBlocking: Boolean? = null,
                val numberOfRooms: Int? = null,
                val mappingType:Int? = null,
                val cancellationPolicies: List<CancellationPolicy>? = null,
                val dueNow: String? = null,
                val occAdult: Int? = null,
                val occChildfree: Int? = null,
                val occChildren: Int? = null,
                val occTotal: Int? = null,
                val rateKey: String? = null,
                val roomCode: String? = null,
                val roomNumber: Int? = null,
                val boardNote: String? = null,
                private val photos: List<String?>? = null,
                private val roomType: String? = null,
                var totalPrice: Double? = null,
                var promotionDetails: MutableList<PromotionDetail?>? = null,
                private val qty: Int? = null,
                var amenities: List<String?>? = null,
                var amount: Double? = null,
                var amountBeforeTax: Double? = null,
                var currency: String? = null,
                var id: String? = null,
                var maxOccupancy: Int? = null,
                var mealPlan: String? = null,
                var mealPlanCode: String? = null,
                var mealPlanID: Int? = null,
                var mediaList: String? = null,
                var policyCode: String? = null,
                var policyID: String? = null,
                var policyType: String? = null,
                var roomDescription: String? = null,
                var roomTypeCode: String? = null,
                var supplements: List<Supplement?>? = null,
                var thirdPartyCredential: Boolean? = null,
                var downPayment: Double? = null,
                var paymentDueDate: String? = null,
            ) {
                // Room.serializer() is generated on this companion, which also lets extension
                // functions be declared as Room members.
                companion object

                // These six private body properties are decoded like the constructor ones, but
                // equals, hashCode, toString and copy skip them. For example, two Rooms that
                // differ only in searchId compare equal and hash alike, and copy() resets all six
                // to null.
                private var board: String? = null
                // hotelId is read from the key hotelId here, whereas Result reads its hotel id
                // from hotel_id.
                private var hotelId: Int? = null
                // inventoryCount is an Int with no bounds check. A fractional JSON number such as
                // 1.5 for this key makes decoding fail.
                private var inventoryCount: Int? = null
                // inventoryId is an Int on Room but a String on InventoryData, so a value cannot
                // pass between the two without conversion.
                private var inventoryId: Int? = null
                // isRateChanged has three states: true, false, or null when the key is absent or
                // null.
                private var isRateChanged: Boolean? = null
                // This searchId is separate from HotelListResponse.searchId at the top level, and
                // nothing in this code links the two values.
                private var searchId: String? = null

                // Room.benefits allows null entries, but InventoryData.benefits is a
                // List<Room.Benefit> with non-null elements. A null entry therefore decodes under
                // a Room and fails under an InventoryData.
                @Serializable
                data class Benefit(
                    var benefitName: String? = null,
                    var id: Int? = null,
                    var translatedBenefitName: String? = null
                )

                // Inside this class, Date and Parameter resolve to the nested types below rather
                // than to HotelListResponse.Date and Parameter, because Kotlin picks the innermost
                // declaration. applicableDate and currency are private constructor vals: they are
                // decoded and count in equals, hashCode and copy, but code outside the class
                // cannot read them.
                @Serializable
                data class CancellationPolicy(
                    var cancellationText: String? = null,
                    var code: String? = null,
                    var date: List<Date?>? = null,
                    var parameter: List<Parameter?>? = null,
                    var translatedCancellationText: String? = null,
                    private val applicableDate: String? = null,
                    private val currency: String? = null,
                ) {
                    /**
                     * before and onward stay strings. rate is the nested Date.Rate, not Room.Rate.
                     * The date list allows null entries, so readers must skip nulls.
                     */
                    @Serializable
                    data class Date(
                        var before: String? = null,
                        var onward: String? = null,
                        var rate: Rate? = null
                    ) {
                        /**
                         * Has the same four amount fields as Room.Rate but no currency or method
                         * field, so an amount here has no currency attached within this object.
                         */
                        @Serializable
                        data class Rate(
                            var exclusive: Double? = null,
                            var fees: Double? = null,
                            var inclusive: Double? = null,
                            var tax: Double? = null
                        )
                    }

                    /**
                     * days and value are Int, so a JSON number with a fraction such as 2.5 fails
                     * decoding of the whole response, while charge stays a string. This is not
                     * HotelListResponse.Parameter, whose value is a String.
                     */
                    @Serializable
                    data class Parameter(
                        var charge: String? = null,
                        var days: Int? = null,
                        var value: Int? = null
                    )
                }

                // Both Room.dailyRate and Result.dailyRate use this type. Their lists take
                // non-null elements, so a null entry in either makes decoding fail, and date stays
                // a raw, unchecked string.
                @Serializable
                data class DailyRate(
                    var date: String? = null,
                    var exclusive: Double? = null,
                    var fees: Double? = null,
                    var inclusive: Double? = null,
                    var method: String? = null,
                    var tax: Double? = null,
                )

                // Every field is a string, including counts and sizes such as maxOccupancyPerRoom,
                // noOfRoom and maxExtrabeds. A value like "2" must be parsed before any
                // arithmetic.
                @Serializable
                data class Info(
                        var bedType: String? = null,
                        var gender: String? = null,
                        /** Master RoomType id*/
                        var hotelMasterRoomTypeId: String? = null,
                        var hotelRoomTypeAlternateName: String? = null,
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

                // Holds the amount and currency fields of Rate but not method, taxBreakdown or
                // surcharge. Result.perRoomPerNightRate reuses this type, so a change here affects
                // both places.
                @Serializable
                data class PerRoomPerNightRate(
                    var currency: String? = null,
                    var exclusive: Double? = null,
                    var fees: Double? = null,
                    var inclusive: Double? = null,
                    var tax: Double? = null
                )

                // Room keeps one promotionDetail plus a mutable promotionDetails list whose
                // entries may be null, and both use this type. savingAmount is a Double and is not
                // checked against any rate.
                @Serializable
                data class PromotionDetail(
                    var codeEligible: Boolean? = null,
                    var description: String? = null,
                    var promotionId: Int? = null,
                    var savingAmount: Double? = null,
                    var supplierPromoTypeDescription: String? = null,
                    var supplierPromoTypeId: Int? = null
                ) {
                    // The plugin places PromotionDetail.serializer() on this companion.
                    companion object
                }

                // Each @SerialName equals its property name. taxBreakdown and surcharge take
                // non-null elements, unlike Room.taxBreakdown. Because Surcharge is a plain class,
                // data-class equality compares surcharge entries by identity, so two separately
                // decoded Rates with matching surcharges are not equal. Result.rate also uses this
                // type.
                @Serializable
                data class Rate(
                    @SerialName("currency")
                    var currency: String? = null,
                    @SerialName("exclusive")
                    var exclusive: Double? = null,
                    @SerialName("fees")
                    var fees: Double? = null,
                    @SerialName("inclusive")
                    var inclusive: Double? = null,
                    @SerialName("method")
                    var method: String? = null,
                    @SerialName("tax")
                    var tax: Double? = null,
                   val taxBreakdown: List<TaxBreakdown>? = null,
                   val surcharge: List<Surcharge>? = null
                )

                /**
                 * rate is Surcharge.Rate, the rate without a method.
                 */
                @Serializable
                class Surcharge(
                    var charge: String? = null,
                    var id: Int? = null,
                    var margin: String? = null,
                    var method: String? = null,
                    var name: String? = null,
                    var rate: Rate? = null
                ) {
                    /**
                     * Its five keys are Room.Rate's keys minus method and the two lists.
                     * exclusive, inclusive, fees and tax decode as Double, so a non-numeric amount
                     * makes decoding fail.
                     */
                    @Serializable
                    data class Rate(
                        @SerialName("currency") var currency: String? = null,
                        @SerialName("exclusive") var exclusive: Double? = null,
                        @SerialName("fees") var fees: Double? = null,
                        @SerialName("inclusive") var inclusive: Double? = null,
                        @SerialName("tax") var tax: Double? = null
                    )
                }

                // amount and percent are Double, but base and taxable stay strings.
                // Room.taxBreakdown, with nullable entries, and Rate.taxBreakdown, with non-null
                // entries, both use this type.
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

                // Room.totalPayment and Result.totalPayment share this type. All six amounts are
                // independent Doubles, and nothing checks that inclusive equals exclusive plus tax
                // and fees.
                @Serializable
                data class TotalPayment(
                    var estimatedCommission: Double? = null,
                    var exclusive: Double? = null,
                    var fees: Double? = null,
                    var inclusive: Double? = null,
                    var tax: Double? = null,
                    var taxDueSupplier: Double? = null
                )

                // Has the same six fields and keys as TotalPayment, but because it is a separate
                // type, a TotalPayment value cannot be assigned to totalPaymentNpr without copying
                // it field by field.
                @Serializable
                data class TotalPaymentNpr(
                    @SerialName("estimatedCommission")
                    var estimatedCommission: Double? = null,
                    @SerialName("exclusive")
                    var exclusive: Double? = null,
                    @SerialName("fees")
                    var fees: Double? = null,
                    @SerialName("inclusive")
                    var inclusive: Double? = null,
                    @SerialName("tax")
                    var tax: Double? = null,
                    @SerialName("taxDueSupplier")
                    var taxDueSupplier: Double? = null
                )

                /**
                 * Nothing of it is read; its keys are skipped when decoding.
                 */
                @Serializable
                class Supplement
            }

            /**
             * Nothing of it is read; its keys are skipped when decoding.
             */
            @Serializable
            class SubANNL

            /**
             * Nothing of it is read; its keys are skipped when decoding.
             */
            @Serializable
            class SubCON

            /**
             * Nothing of it is read; its keys are skipped when decoding.
             */
            @Serializable
            class SubFDM

            /**
             * Nothing of it is read; its keys are skipped when decoding.
             */
            @Serializable
            class TaxX

            /**
             * Nothing of it is read; its keys are skipped when decoding.
             */
            @Serializable
            class CurrencyDetails
        }

        /**
         * Nothing of it is read; its keys are skipped when decoding.
         */
        @Serializable
        class PriceCategory

        /**
         * Nothing of it is read; its keys are skipped when decoding.
         */
        @Serializable
        class GeoCode

        /**
         * Nothing of it is read; its keys are skipped when decoding.
         */
        @Serializable
        class ImageInformation

        /**
         * Nothing of it is read; its keys are skipped when decoding.
         */
        @Serializable
        class ClientContracts

        /**
         * Nothing of it is read; its keys are skipped when decoding.
         */
        @Serializable
        class Bookability

        /**
         * Nothing of it is read; its keys are skipped when decoding.
         */
        @Serializable
        class CancellationPolicies

        /**
         * Nothing of it is read; its keys are skipped when decoding.
         */
        @Serializable
        class Distance

        /**
         * Nothing of it is read; its keys are skipped when decoding.
         */
        @Serializable
        class GeoCodes

        /**
         * Nothing of it is read; its keys are skipped when decoding.
         */
        @Serializable
        class MediaList

        /**
         * Nothing of it is read; its keys are skipped when decoding.
         */
        @Serializable
        class FeaturedImage

        /**
         * Nothing of it is read; its keys are skipped when decoding.
         */
        @Serializable
        class Location

        /**
         * Nothing of it is read; its keys are skipped when decoding.
         */
        @Serializable
        class Overview
    }

    // -------------------------------------------------------------------------
    // Reusable nested classes
    // -------------------------------------------------------------------------
    @Serializable
    data class Date(
        val endDate: String? = null,
        val startDate: String? = null,
    )

    /**
     * alphaID and value are strings and numericID is an Int. Code nested inside CancellationPolicy
     * sees that class's own Parameter, so referring to this one from there needs the name
     * HotelListResponse.Parameter.
     */
    @Serializable
    data class Parameter(
        val alphaID: String? = null,
        val numericID: Int? = null,
        val value: String? = null,
    )

    /**
     * Nothing of it is read; its keys are skipped when decoding.
     */
    @Serializable
    class Hotels

    /**
     * Nothing of it is read; its keys are skipped when decoding.
     */
    @Serializable
    class Header

    /**
     * Nothing of it is read; its keys are skipped when decoding.
     */
    @Serializable
    class Errors

    /**
     * Nothing of it is read; its keys are skipped when decoding.
     */
    @Serializable
    class Meta

    /**
     * Nothing of it is read; its keys are skipped when decoding.
     */
    @Serializable
    class PricingModeResponse
}
