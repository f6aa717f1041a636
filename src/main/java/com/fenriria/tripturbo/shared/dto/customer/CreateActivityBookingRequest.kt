/*
 * Holds the JSON request body for booking an activity, encoded with kotlinx.serialization.
 * Camel-case properties marked with SerialName map to snake_case keys, while unmarked ones such as
 * inventory_id and serviceAndProviderId keep their Kotlin names as keys.
 */
package com.fenriria.tripturbo.shared.dto.customer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so an empty instance can be built and filled later through its
 * var setters.
 */
@Serializable
data class CreateActivityBookingRequest(

    @SerialName("booked_for")
    var bookedFor: String? = null,

    @SerialName("booked_until")
    var bookedUntil: String? = null,

    var inventory_id: Int? = null,

    @SerialName("is_bulk_booking")
    var isBulkBooking: Boolean? = null,

    @SerialName("people_attending")
    var peopleAttending: List<PeopleAttending>? = null,

    var serviceAndProviderId: Long? = null,

    @SerialName("service_type_id")
    var serviceTypeId: Long? = null,

    @SerialName("time_unit")
    var timeUnit: String? = null,


    var paying_currency:String?=null,
    var extra_pricing_list : List<Long>?=null

    ) {

    /**
     * Here the mapping is reversed: the property no_of_ticket is written under the key noOfTicket,
     * matching the camel-case keys of the other attendee fields.
     */
    @Serializable
    data class PeopleAttending(

        var ageGroup: String? = null,

        var isStudent: Boolean? = null,

        var name: String? = null,

        var nationality: String? = null,

        @SerialName("noOfTicket")
        var no_of_ticket: Int? = null,

        var noOfPeople: Int? = null,

        var totalNprPrice: Double? = null,

        var totalUsdPrice: Double? = null
    )
}
