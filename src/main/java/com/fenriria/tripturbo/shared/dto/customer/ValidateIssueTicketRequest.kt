/*
 * Models a ticket-issuing request's contact, flight and passenger fields for
 * kotlinx.serialization, reusing IssueTicketRequest.PassengerDetail for each passenger.
 */
package com.fenriria.tripturbo.shared.dto.customer

import com.fenriria.tripturbo.shared.dto.IssueTicketRequest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so input missing any key still decodes; bookingId and
 * departureDate keep camelCase keys, while the rest map to snake_case.
 */
@Serializable
data class ValidateIssueTicketRequest(
    val bookingId: Int? = null,

    @SerialName("contact_email")
    val contactEmail: String? = null,

    @SerialName("contact_mobile")
    val contactMobile: String? = null,

    @SerialName("contact_name")
    val contactName: String? = null,

    val departureDate: String? = null,

    @SerialName("flight_id")
    val flightId: String? = null,

    @SerialName("number_of_passengers")
    val numberOfPassengers: String? = null,

    @SerialName("passenger_details")
    val passengerDetails: ArrayList<IssueTicketRequest.PassengerDetail>? = null,

    @SerialName("product_id")
    val productId: String? = null
)
