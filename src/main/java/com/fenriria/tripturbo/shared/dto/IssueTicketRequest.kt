/*
 * Serializable request body for issuing a ticket, carrying contact details, flight and product
 * identifiers, a booking id, a passenger count and a nested list of passengers. Most keys are
 * renamed to snake_case, but departureDate and bookingId keep their property names. Every field is
 * nullable and defaults to null, so a key missing from decoded input leaves that field null.
 */
package com.fenriria.tripturbo.shared.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// ─── Issue Ticket ──────────────────────────────────────────────────────────────

@Serializable
data class IssueTicketRequest(
    @SerialName("contact_email")
    var contactEmail: String? = null,
    @SerialName("contact_mobile")
    var contactMobile: Long? = null,
    @SerialName("contact_name")
    var contactName: String? = null,
    var departureDate: String? = null,
    @SerialName("flight_id")
    var flightId: String? = null,
    @SerialName("product_id")
    var productId: String? = null,
    var bookingId: Int? = null,
    @SerialName("number_of_passengers")
    var numberOfPassengers: Int? = null,
    @SerialName("passenger_details")
    var passengerDetails: List<PassengerDetail>? = null,
) {
    /**
     * One passenger entry in passenger_details, using the same nullable, null-default pattern.
     * gender and nationality keep their property names as keys.
     */
    @Serializable
    data class PassengerDetail(
        @SerialName("first_name")
        var firstName: String? = null,
        var gender: String? = null,
        @SerialName("last_name")
        var lastName: String? = null,
        var nationality: String? = null,
        @SerialName("passenger_title")
        var passengerTitle: String? = null,
        @SerialName("passenger_type")
        var passengerType: String? = null,
    )
}
