/*
 * Defines the JSON request body for a booking-availability check, serialized with
 * kotlinx.serialization. Each property is mapped by SerialName to a snake_case key, so renaming a
 * Kotlin property leaves the wire format unchanged.
 */
package com.fenriria.tripturbo.shared.dto.customer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a caller can build a request by setting only
 * the fields it needs.
 */
@Serializable
data class CheckBookingAvailabilityRequest(
    @SerialName("booked_for") var bookedFor: String? = null,
    @SerialName("booked_until") var bookedUntil: String? = null,
    @SerialName("is_bulk_booking") var isBulkBooking: Boolean? = null,
    @SerialName("people_attending") var peopleAttending: List<PeopleAttending>? = null,
    @SerialName("service_and_provider_id") var serviceAndProviderId: Int? = null,
    @SerialName("inventory_id") var inventory_id: Int? = null,
    @SerialName("time_unit") var timeUnit: String? = null,
    @SerialName("extra_pricing_list") var extra_pricing_list: List<Long>? = null
) {
    /**
     * One attendee group inside people_attending, with the same nullable, snake_case-mapped style.
     */
    @Serializable
    data class PeopleAttending(
        @SerialName("age_group") var ageGroup: String? = null,
        @SerialName("is_student") var isStudent: Boolean? = null,
        @SerialName("nationality") var nationality: String? = null,
        @SerialName("no_of_people") var noOfPeople: Int? = null,
        @SerialName("no_of_ticket") var no_of_ticket: Int? = null

    )
}
