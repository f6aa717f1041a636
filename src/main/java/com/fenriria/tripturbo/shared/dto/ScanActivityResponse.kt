/*
 * Serializable model of a scan response whose fields are all nullable with null defaults, so
 * decoding succeeds when any key is absent.
 */
package com.fenriria.tripturbo.shared.dto

import kotlinx.serialization.Serializable

@Serializable
data class ScanActivityResponse(
    var ageGroup: String? = null,
    var bookedBy: BookedBy? = null,
    var booking: String? = null,
    var bookingDate: String? = null,
    var bookingOf: BookingOf? = null,
    var dateCreated: String? = null,
    var firstName: String? = null,
    var forDate: String? = null,
    var guid: String? = null,
    var id: Int? = null,
    var isDelivered: Boolean? = null,
    var isStudent: Boolean? = null,
    var lastName: String? = null,
    var nationality: String? = null,
    var scannedDate: String? = null,
    var ticketUrl: String? = null,
    var message: String? = null
) {
    /**
     * Contact details of whoever made the booking; both may be null, like the outer fields.
     */
    @Serializable
    data class BookedBy(
        var email: String? = null,
        var mobile: String? = null
    )

    /**
     * Company and service the booking refers to; either may be null.
     */
    @Serializable
    data class BookingOf(
        var company: String? = null,
        var service: String? = null
    )
}
