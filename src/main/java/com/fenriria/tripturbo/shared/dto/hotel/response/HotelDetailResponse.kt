/*
 * Defines the kotlinx.serialization model for a hotel detail response. The root class holds
 * optional hotel content (HotelData), availability (InventoryData) and status and error fields,
 * and nested classes go down through properties and rooms to rates, taxes, surcharges and
 * cancellation rules. Decoding runs top down: the root picks its keys, and each nested class
 * decodes its own JSON object. A class named Rate resolves to the nearest enclosing declaration,
 * so Room, Surcharge and cancellation Date each get a different Rate shape. Several payloads carry
 * similar content under two keys (hotelData and data, rooms and room, surcharges and surcharge,
 * info and otherInfo), so readers must choose which one to check.
 */
package com.fenriria.tripturbo.shared.dto.hotel.response

import com.fenriria.tripturbo.shared.dto.hotel.SearchDetailTrackDTO.Detail.RateNpr as RateNPR
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so kotlinx.serialization treats each as optional: a missing key
 * decodes to null instead of failing the whole response. Check status and inventoryData before
 * use. Missing lists become empty rather than null.
 */
@Serializable
data class HotelDetailResponse(
    var hotelData: HotelData? = null,
    var inventoryData: InventoryData? = null,
    val data: HotelData? = null,
    var target: String? = null,
    var code: String? = null,
    val responseStatus: ResponseStatus? = null,
    @SerialName("status")
    var status: String? = null,
    var message: String = "",
    var properties: List<InventoryData.Property> = listOf(),
    val errors: List<ResponseError>? = null
) {
    /**
     * Latitude, longitude, ratingAverage and starRating stay strings, so callers must parse them.
     * Both the lists and their elements may be null.
     */
    // Serializable holder for a hotel's details; every field is optional and defaults to null.
    @Serializable
    data class HotelData(
        var accommodationType: String? = null,
        var addresses: MutableList<Addresse?>? = null,
        var agodaPreferred: Boolean? = null,
        var childAndExtraBedPolicy: ChildAndExtraBedPolicy? = null,
        var cityId: Int? = null,
        var continentId: Int? = null,
        var countryId: Int? = null,
        var dateCreated: String? = null,
        var dateModified: String? = null,
        var deletedDate: String? = null,
        var description: Description? = null,
        var facilities: MutableList<Facility?>? = null,
        var hotelId: Int? = null,
        var images: MutableList<Image?>? = null,
        var isDeleted: Boolean? = null,
        var latitude: String? = null,
        var longitude: String? = null,
        var nationalityRestrictions: String? = null,
        var numberOfReviews: Int? = null,
        var otherInfo: MutableList<OtherInfo?>? = null,
        var ratingAverage: String? = null,
        var remark: String? = null,
        var singleRoomProperty: Boolean? = null,
        var starRating: String? = null,
        var translatedName: String? = null
    ) {
        // Address lines and postal code of a hotel.
        @Serializable
        data class Addresse(
            var addressLine1: String? = null,
            var addressLine2: String? = null,
            var postalCode: String? = null
        )

        /**
         * Nested policy ages stay strings, not numbers, and any absent key decodes to null through
         * the defaults.
         */
        // Optional age and stay limits for children and infants.
        @Serializable
        data class ChildAndExtraBedPolicy(
            @SerialName("childrenAgeFrom")
            var childrenAgeFrom: String? = null,
            @SerialName("childrenAgeTo")
            var childrenAgeTo: String? = null,
            @SerialName("childrenStayFree")
            var childrenStayFree: String? = null,
            @SerialName("infantAge")
            var infantAge: String? = null,
            @SerialName("minGuestAge")
            var minGuestAge: String? = null,
        )

        /**
         * Long text for a hotel: overview and snippet, plus the integer fields hotel and id. The
         * three date fields stay unparsed strings. isDeleted is nullable, so an absent flag reads
         * as null rather than false, and a check such as isDeleted == true treats null as not
         * deleted.
         */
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

        /**
         * One facility entry, with propertyName and propertyTranslatedName as plain and translated
         * labels and propertyGroupDescription as grouping text. HotelData.facilities is typed as a
         * list of nullable Facility, so each element needs its own null check as well as the list.
         */
        @Serializable
        data class Facility (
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

        // An image's translated caption and URL.
        @Serializable
        data class Image(
            var captionTranslated: String? = null,
            var url: String? = null
        )

        /**
         * Extra hotel information row whose propertyDetails is free text. This type is separate
         * from Room.Info despite the similar key: HotelData.otherInfo holds a list of OtherInfo,
         * while Room.otherInfo holds a single Info.
         */
        @Serializable
        data class OtherInfo(
            var hotel: Int? = null,
            var id: Int? = null,
            var propertyDetails: String? = null,
            var propertyId: Int? = null,
            var propertyName: String? = null,
            var propertyTranslatedName: String? = null
        )
    }

    /**
     * A plain class, not a data class, so two instances with the same endTime and status are not
     * equal under ==, and toString prints no field values. Both fields are read-only vals set only
     * by the decoder or the constructor. This nested status is separate from the root's own status
     * string.
     */
    @Serializable
    class ResponseStatus(val endTime: String? = null, val status: String? = null)

    /**
     * Wraps a list decoded from the snake_case key inventory_data. The key equals the Kotlin
     * property name because no SerialName is given, so renaming the property would change the
     * expected key.
     */
    @Serializable
    data class Data(
        val inventory_data: List<InventoryData>? = null,
    )

    /**
     * Reuses InventoryData as the shape of searchFilters, so every optional InventoryData field
     * applies and absent ones decode to their null defaults.
     */
    @Serializable
    data class Filters(
        val searchFilters: InventoryData? = null
    )

    /**
     * Nothing of it is read; its keys are skipped when decoding.
     */
    @Serializable
    class ResponseError

    /**
     * Availability for one search. Both properties (a list whose entries may be null) and property
     * (a single entry, with its key fixed by SerialName) may appear, and either can be null.
     * hotelId is a String here, while HotelData.hotelId is an Int, so matching the two needs a
     * conversion: for example, "42".toIntOrNull() gives 42. Check-in and check-out dates stay
     * strings, and the adult and child counts are nullable Ints.
     */
    @Serializable
    data class InventoryData(
        var properties: List<Property?>? = null,
        var searchId: Long? = null,
        @SerialName("property")
        var property: Property? = null,
        val hotelId: String? = null,
        var imageUrl: String? = null,
        var checkInDate: String? = null,
        var checkOutDate: String? = null,
        var originalAdultCount: Int? = null,
        var originalChildCount: Int? = null,
        var halfBoardAvailable: Boolean? = null,
        var mealPlan: String? = null,
    ) {
        /**
         * The rooms list may be null; a null room list reaches callers as null rather than an
         * error.
         */
        @Serializable
        data class Property(
            var propertyId: Int? = null,
            var propertyName: String? = null,
            @SerialName("rooms")
            var rooms: List<Room>? = null,
            var translatedPropertyName: String? = null,
            val presentationData: PresentationData? = null,
            @SerialName("room")
            val room: Room? = null,
            val directProviderId: String? = null,
            val inventoryName: String? = null,
            val mealPlan: MealPlan? = null,
            val type: String? = null,
            var id: String? = null,
            var name: String? = null,
            var description: String? = null,
        ) {
            /**
             * Declared in the class body, not the constructor, so it is still serialized: it has a
             * backing field, and its initializer makes the key optional. It is left out of equals,
             * hashCode, toString and copy, so copy() gives the new object a fresh
             * GuestAccessibility() instead of this one.
             */
            var guestAccessibility: GuestAccessibility = GuestAccessibility()
            /**
             * Follows the same body-property rules as guestAccessibility. An absent policy key
             * leaves the default Policy() instance, and two Property objects that differ only in
             * policy compare equal.
             */
            @Serializable
            var policy: Policy = Policy()

            /**
             * A bookable room offer with its optional bedding, rate, tax and payment details.
             * Every Room field is nullable and defaults to null, so a payload missing any key
             * still decodes, and code reading Room must handle null everywhere.
             */
            @Serializable
            data class Room(
                var benefits: List<Benefit>? = null,
                var blockId: String? = null,
                var blockIdBackup: String? = null,
                var cancellationPolicy: CancellationPolicy? = null,
                var dailyRate: List<DailyRate?>? = null,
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
                var surcharges: List<Surcharge?>? = null,
                var taxBreakdown: List<TaxBreakdown?>? = null,
                var totalPayment: TotalPayment? = null,
                var totalPaymentNpr: TotalPaymentNpr? = null,
                var translatedRoomName: String? = null,
                val cancellationPolicies: CancellationPolicies? = null,
                val cancellation_policy: CancellationPolicy? = null,
                @SerialName("otherInfo")
                var otherInfo: Info? = null,
                @SerialName("hotelRoomId")
                var hotelRoomId: String? = null,
                @SerialName("hotelRoomType")
                var hotelRoomType: String? = null,
                val roompand: List<String>? = null,
                val surcharge: List<Surcharge>? = null,
                var virtualRoomId: String? = null,
                var rateId: String? = null,
                var rateCode: String? = null,
                var description: String? = null,
                var rateNameDescription: String? = null,
                val clientTotalPayment: TotalPayment? = null,
                val ruleId: String? = null,
            ) {
                // A body property like Property.policy: it is serialized with a default
                // Quotation(), but Room's equals and hashCode ignore it, and copy() resets it to a
                // new Quotation().
                @Serializable
                var quotation: Quotation = Quotation()

                // A room benefit with a name, a template string and their translated forms.
                // templateValues points to a class with no fields of its own, so the model keeps
                // no values from that object.
                @Serializable
                data class Benefit(
                    var benefitName: String? = null,
                    var id: Int? = null,
                    var template: String? = null,
                    var templateTranslated: String? = null,
                    var templateValues: TemplateValues? = null,
                    var translatedBenefitName: String? =null
                )

                /**
                 * Nothing of it is read; its keys are skipped when decoding.
                 */
                @Serializable
                class TemplateValues

                // The single property is named CancellationPolicy with a capital C, so it decodes
                // from a key spelled exactly that way, and its type resolves to the sibling
                // CancellationPolicy class. As a plain class, it compares by reference, not by
                // content.
                @Serializable
                class CancellationPolicies(val CancellationPolicy: List<CancellationPolicy>? = null)

                // Hotel detail response, nested down to CancellationPolicy, which holds the
                // cancellation text, code, dates, parameters and translated text of a room's
                // cancellation policy.
                @Serializable
                data class CancellationPolicy(
                    val cancellationText: String? = null,
                    val code: String? = null,
                    val date: List<Date?>? = null,
                    val parameter: List<Parameter?>? = null,
                    val translatedCancellationText: String? = null
                ) {
                    /**
                     * One step of a cancellation schedule, bounded by the before and onward
                     * strings. Its rate field resolves to the nested Date.Rate below, not
                     * Room.Rate, so it has no currency or method.
                     */
                    @Serializable
                    data class Date(
                        var before: String? = null,
                        var onward: String? = null,
                        var rate: Rate? = null
                    ) {
                        /**
                         * Holds the four amounts as Double. Adding Double values can carry binary
                         * rounding, for example 0.1 + 0.2 gives 0.30000000000000004, so totals
                         * built from these fields may need rounding before display or comparison.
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
                     * charge is text, while days and value are integers. The code ties no unit to
                     * value, so callers read it together with charge.
                     */
                    @Serializable
                    data class Parameter(
                        var charge: String? = null,
                        var days: Int? = null,
                        var value: Int? = null
                    )
                }

                // Price for one date of the stay. Unlike PerRoomPerNightRate, it carries method
                // but no currency. Room.dailyRate allows null elements, so a list such as [null,
                // {...}] decodes with a null first entry.
                @Serializable
                data class DailyRate(
                    var date: String ?= null,
                    var exclusive: Double ?= null,
                    var fees: Double ?= null,
                    var inclusive: Double ?= null,
                    var method: String ?= null,
                    var tax: Double ?= null
                )

                // A plain class holding room attributes, all as strings, including counts such as
                // maxOccupancyPerRoom, maxExtrabeds and noOfRoom. Callers must parse them:
                // "2".toIntOrNull() gives 2, and "two".toIntOrNull() gives null. Room uses this
                // type for both its info and its otherInfo keys.
                @Serializable
                class Info(
                    var bedType: String ?= null,
                    var gender: String ?= null,
                    var hotelMasterRoomTypeId: String ?= null,
                    var hotelRoomTypeAlternateName: String ?= null,
                    var hotelRoomTypePicture: String ?= null,
                    var maxExtrabeds: String ?= null,
                    var maxInfantInRoom: String ?= null,
                    var maxOccupancyPerRoom: String ?= null,
                    var noOfRoom: String ?= null,
                    var roomSizeInclTerrace: String ?= null,
                    var sharedBathroom: String ?= null,
                    var sizeOfRoom: String ?= null,
                    var standardCaption: String ?= null,
                    var standardCaptionTranslated: String ?= null,
                    var views: String ?= null
                )

                // Price of one room for one night, split into its parts
                @Serializable
                data class PerRoomPerNightRate(
                    var currency: String? = null,
                    var exclusive: Double? = null,
                    var fees: Double? = null,
                    var inclusive: Double? = null,
                    var tax: Double? = null,
                )

                // Each SerialName repeats its property name, so the JSON keys match the names now
                // and stay fixed if a property is renamed. savingAmount is a Double and
                // promotionId an Int.
                @Serializable
                data class PromotionDetail(
                    @SerialName("codeEligible")
                    var codeEligible: Boolean? = null,
                    @SerialName("description")
                    var description: String? = null,
                    @SerialName("promotionId")
                    var promotionId: Int? = null,
                    @SerialName("savingAmount")
                    var savingAmount: Double? = null
                )

                // Room pricing: amounts with and without tax, plus fees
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
                    var tax: Double? = null
                )

                // Inside this class, Rate means the nested Surcharge.Rate declared below, which
                // has no method field, unlike Room.Rate. rateNpr uses a type from another DTO
                // under the RateNPR import alias. Room's surcharges list allows null entries,
                // while its surcharge list does not.
                @Serializable
                data class Surcharge(
                    @SerialName("charge")
                    var charge: String? = null,
                    @SerialName("id")
                    var id: Int? = null,
                    @SerialName("margin")
                    var margin: String? = null,
                    @SerialName("method")
                    var method: String? = null,
                    @SerialName("name")
                    var name: String? = null,
                    @SerialName("rate")
                    var rate: Rate? = null,
                    var rateNpr: RateNPR? = null,
                ) {
                    // Price breakdown of a surcharge: currency plus exclusive, fees, inclusive and tax amounts.
                    @Serializable
                    data class Rate(
                        var currency: String? = null,
                        var exclusive: Double? = null,
                        var fees: Double? = null,
                        var inclusive: Double? = null,
                        var tax: Double? = null
                    )
                }

                // One tax line. amount and percent are Doubles, while base, taxable and typeValue
                // are kept as strings. If base holds a number, it needs parsing before it can be
                // combined with percent.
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
                    var typeValue: String? = null,
                )

                // Payment totals of a room; every field is optional and defaults to null.
                @Serializable
                data class TotalPayment(
                    var estimatedCommission: Double? = null,
                    var exclusive: Double? = null,
                    var fees: Double? = null,
                    var inclusive: Double? = null,
                    var tax: Double? = null,
                    var taxDueSupplier: Double? = null
                )

                // The six optional amounts of a room's total payment.
                @Serializable
                data class TotalPaymentNpr(
                    var estimatedCommission: Double? = null,
                    var exclusive: Double? = null,
                    var fees: Double? = null,
                    var inclusive: Double? = null,
                    var tax: Double? = null,
                    var taxDueSupplier: Double? = null
                )

                /**
                 * Nothing of it is read; its keys are skipped when decoding.
                 */
                @Serializable
                class Quotation
            }

            /**
             * Nothing of it is read; its keys are skipped when decoding.
             */
            @Serializable
            class PresentationData

            /**
             * Nothing of it is read; its keys are skipped when decoding.
             */
            @Serializable
            class MealPlan

            /**
             * Nothing of it is read; its keys are skipped when decoding.
             */
            @Serializable
            class GuestAccessibility

            /**
             * Nothing of it is read; its keys are skipped when decoding.
             */
            @Serializable
            class Policy
        }
    }
}
