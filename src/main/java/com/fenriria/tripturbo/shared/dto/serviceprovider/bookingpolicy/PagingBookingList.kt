/*
 * Describes one page of booking records as kotlinx.serialization data classes, with paging fields
 * wrapped around a list of BookingResult entries. Each entry nests the booker, the booked item, a
 * contact person and tickets. Every property has a default, so a JSON object missing a key still
 * decodes, leaving that property null (or false for showPax). Renamed JSON keys are mapped through
 * @SerialName rather than by property name.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider.bookingpolicy

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The paging fields sit beside results. The next and previous values are kept as raw strings, and
 * totalObjects and totalPages are taken as sent rather than counted from results.
 */
@Serializable
data class PagingBookingList(
    var currentPage: Int? = null,
    var next: String? = null,
    var pageSize: Int? = null,
    var previous: String? = null,
    var results: List<BookingResult>? = null,
    var totalObjects: Int? = null,
    var totalPages: Int? = null
){
    /**
     * Prices, counts such as takenInventoryCount, and dates arrive as strings and are not parsed
     * here. showPax is the one non-nullable field and defaults to false. The JSON key tixList
     * fills ticketList.
     */
    @Serializable
    data class BookingResult(
        val contactPerson: ContactPerson? = null,
        var bookedBy: BookedBy? = null,
        var bookedFor: String? = null,
        var bookedUntil: String? = null,
        var bookingOf: BookingOf? = null,
        var category: String? = null,
        var bookingDate: String? = null,
        var timeSlot: String? = null,
        var dateCreated: String? = null,
        var id: Int? = null,
        var isBulkBooking: Boolean? = null,
        var isPaid: Boolean? = null,
        var showPax: Boolean = false,
        var loyaltyCoin: Int? = null,
        var ofPackage: String? = null,
        var ofServiceAndProvider: Int? = null,
        var productId: String? = null,
        var providerWithServiceAndType: String? = null,
        var status: String? = null,
        var takenInventoryCount: String? = null,
        var timeUnit: String? = null,
        var totalNprPrice: String? = null,
        var totalPeople: Int? = null,
        var totalUsdPrice: String? = null,
        var addedExtraPricings: String? = null,
        var transaction: Int? = null,
        var pax : Int ?= null,
        @SerialName("tixList")
        var ticketList: List<Ticket>? = null
    ) {
        @Serializable
        data class BookedBy(
            var avatar: String? = null,
            var email: String? = null,
            var mobile: String? = null,
            var name: String? = null
        )

        @Serializable
        data class BookingOf(
            var company: String? = null,
            var service: String? = null
        )

        /**
         * The payload uses the keys customerName and mobileNumber, which Kotlin code reads as name
         * and mobile, so renaming these properties leaves the JSON keys unchanged.
         */
        @Serializable
        data class ContactPerson(
            val id: Long? = null,
            @SerialName("customerName")
            val name: String? = null,
            @SerialName("mobileNumber")
            val mobile: String? = null,
            val email: String? = null,
            val booking: Long? = null
        )

        /**
         * Each tixList entry decodes into a Ticket, where booking and ofUser are plain integer ids
         * rather than nested objects.
         */
        @Serializable
        data class Ticket(
            val id: Int? = null,
            val dateCreated: String? = null,
            val dateModified: String? = null,
            val isDeleted: Boolean? = null,
            val deletedDate: String? = null,
            val guid: String? = null,
            val firstName: String? = null,
            val lastName: String? = null,
            val forDate: String? = null,
            val bookingDate: String? = null,
            val isDelivered: Boolean? = null,
            val nationality: String? = null,
            val ageGroup: String? = null,
            val isStudent: Boolean? = null,
            val scannedDate: String? = null,
            val booking: Int? = null,
            val ofUser: Int? = null,
        )
    }
}
