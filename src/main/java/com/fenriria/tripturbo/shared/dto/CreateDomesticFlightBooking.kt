/*
 * A kotlinx.serialization request body for booking domestic flights, holding contact details and
 * one Booking per flight; null defaults let decoding accept input that omits any field.
 */
package com.fenriria.tripturbo.shared.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class CreateDomesticFlightBooking(
    var bookings: List<Booking>? = null,
    var contactName: String? = null,
    var contactEmail: String? = null,
    var contactMobile: String? = null,
    var billingAddress: Int? = null
) {
    /**
     * Each Booking's JSON keys are snake_case through SerialName, while the outer fields keep
     * their Kotlin names.
     */
    @Serializable
    data class Booking(
        @SerialName("flight_id") var flightId: String? = null,
        @SerialName("passenger_details") var passengerDetails: List<IssueTicketRequest.PassengerDetail>? = null
    )
}
