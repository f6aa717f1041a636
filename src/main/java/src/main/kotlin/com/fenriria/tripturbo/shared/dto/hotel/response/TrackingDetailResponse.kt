/*
 * Models a booking-tracking response for kotlinx.serialization: a booking holds billing contact
 * data and a list of details, each of which may carry a per-room-per-night rate and a total rate.
 * Decoding fills the nested classes from the top down, so a required key missing at any level
 * fails the whole response.
 */
package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TrackingDetailResponse(
    val booking: Booking
) {

    @Serializable
    data class Booking(
        val billing: Billing,
        val details: List<Detail>,
    )

    /**
     * The nullable fields here have no defaults, so with default Json settings their keys must
     * still be present, though their values may be null.
     */
    @Serializable
    data class Detail(
        val type: String,
        val bookingId: String?,
        val tripBoardBookingId: String,
        val tripBoardVendorId: String,
        val checkIn: String?,
        val checkOut: String?,
        val productName: String,
        val note: String?,
        val clubMemberId: String?,
        val rate: Rate?
    ) {

        /**
         * Every field defaults to null, so a rate object that leaves out any of these keys still
         * decodes.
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
    }

    @Serializable
    data class Rate(
        val perRoomPerNight: Detail.PerRoomPerNightRate?,
        val total: TotalRate?
    )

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
