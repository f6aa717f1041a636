/*
 * Defines the JSON-serializable shape of a hotel booking request, with nested guest and customer
 * records. Every property is nullable and defaults to null, so a decoded payload can leave out any
 * key.
 */
package com.fenriria.tripturbo.shared.dto.hotel

import kotlinx.serialization.Serializable

/**
 * Guest and room counts (adults, children, rooms) are held as strings, while childrenAges holds
 * integers. All properties are var, so a request can be filled in after it is constructed.
 */
@Serializable
data class CreateHotelBookingDTO(
    var adults: String? = null,
    var checkIn: String? = null,
    var checkOut: String? = null,
    var children: String? = null,
    var childrenAges: List<Int?>? = null,
    var currency: String? = null,
    var customerDetail: CustomerDetail? = null,
    var guestDetail: GuestDetail? = null,
    var language: String? = null,
    var propertyIds: List<String?>? = null,
    var rooms: String? = null,
    var specialRequest: List<String?>? = null,
    var track_guid: String? = null,
    var userCountry: String? = null
) {
    /**
     * Serialized as one nested object under guestDetail, not as a list of guests.
     */
    @Serializable
    data class GuestDetail(
        var age: Int? = null,
        var countryOfResidence: String? = null,
        var firstName: String? = null,
        var isChild: Boolean? = null,
        var lastName: String? = null,
        var title: String? = null
    )

    /**
     * Property names become JSON keys as written, so country_code and phone_number stay snake_case
     * beside camelCase keys.
     */
    @Serializable
    data class CustomerDetail(
        var country_code: String? = null,
        var countryOfResidence: String? = null,
        var email: String? = null,
        var firstName: String? = null,
        var language: String? = null,
        var lastName: String? = null,
        var phone_number: String? = null,
        var title: String? = null
    )
}
