/*
 * Maps one participant's booking and identity fields to and from JSON with kotlinx.serialization,
 * using snake_case keys.
 */
package com.fenriria.tripturbo.shared.dto.customer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON key title fills passengerTitle, while nationality keeps its own name.
 */
@Serializable
data class Participant (
    @SerialName("booking_id") var bookingId: Int?,
    @SerialName("first_name") var firstName: String?,
    @SerialName("last_name") var lastName: String?,
    var nationality: String?,
    @SerialName("title") var passengerTitle: String?,
    @SerialName("participant_type") var participantType: String?,
)
