/*
 * Holds one entry of a hotel booking history as it is decoded from JSON with
 * kotlinx.serialization. The top-level record carries booking metadata and nests Booking, User and
 * Hotel objects. Hotel in turn nests a list of Benefit entries and an optional Promotion. Every
 * property is a nullable var that defaults to null, so a key absent from the payload decodes to
 * null instead of failing, and callers must null-check each field before using it.
 */
package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HotelHistoryListResponse(

    @SerialName("id")
    var id: Int? = null,

    @SerialName("ticketUrl")
    var ticketUrl: String? = null,

    @SerialName("dateCreated")
    var dateCreated: String? = null,

    @SerialName("leadGuest")
    var leadGuest: String? = null,

    @SerialName("guid")
    var guid: String? = null,

    @SerialName("checkIn")
    var checkIn: String? = null,

    @SerialName("checkOut")
    var checkOut: String? = null,

    @SerialName("isCancelled")
    var isCancelled: Boolean? = null,

    @SerialName("booking")
    var booking: Booking? = null,

    @SerialName("user")
    var user: User? = null,

    @SerialName("hotel")
    var hotel: Hotel? = null
) {
    /**
     * benefits is nullable at two levels: a missing or null key gives a null list, and a null
     * element inside the JSON array stays as a null entry, so code iterating it has to skip those.
     */
    @Serializable
    data class Hotel(
        @SerialName("hotelName")
        var hotelName: String? = null,

        @SerialName("hotelAddress")
        var hotelAddress: String? = null,

        @SerialName("hotelCity")
        var hotelCity: String? = null,

        @SerialName("hotelCountry")
        var hotelCountry: String? = null,

        @SerialName("hotelRoomType")
        var hotelRoomType: String? = null,

        @SerialName("benefits")
        var benefits: List<Benefit?>? = null,

        @SerialName("promotion")
        var promotion: Promotion? = null,

        @SerialName("extraBeds")
        var extraBeds: Int? = null
    ) {
        /**
         * benefitName and translatedBenefitName are separate strings, and either may be null on
         * its own.
         */
        @Serializable
        data class Benefit(
            @SerialName("id")
            var id: Int? = null,

            @SerialName("benefitName")
            var benefitName: String? = null,

            @SerialName("translatedBenefitName")
            var translatedBenefitName: String? = null
        )

        /**
         * savingAmount decodes as a Double, so a JSON integer such as 15 arrives as 15.0.
         */
        @Serializable
        data class Promotion(
            @SerialName("description")
            var description: String? = null,

            @SerialName("promotionId")
            var promotionId: Int? = null,

            @SerialName("codeEligible")
            var codeEligible: Boolean? = null,

            @SerialName("savingAmount")
            var savingAmount: Double? = null
        )
    }

    /**
     * The guest and room counts are Int?, so an absent count is null rather than zero, and code
     * that sums them must choose its own default.
     */
    @Serializable
    data class Booking(

        @SerialName("productId")
        var productId: String? = null,

        @SerialName("adults")
        var adults: Int? = null,

        @SerialName("children")
        var children: Int? = null,

        @SerialName("rooms")
        var rooms: Int? = null,

        @SerialName("agodaBookingId")
        var agodaBookingId: String? = null,

        @SerialName("status")
        var status: String? = null
    )

    /**
     * Maps only the name and country-of-residence keys from the user object.
     */
    @Serializable
    data class User(

        @SerialName("firstName")
        var firstName: String? = null,

        @SerialName("lastName")
        var lastName: String? = null,

        @SerialName("countryOfResidence")
        var countryOfResidence: String? = null
    )
}
