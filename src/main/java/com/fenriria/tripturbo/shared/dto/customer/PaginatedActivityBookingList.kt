/*
 * Kotlinx.serialization models for one page of activity bookings: the page wrapper holds a list of
 * Result bookings, and each Result nests who booked it, what was booked and its tickets. Every
 * property is nullable and defaults to null, so a missing key decodes to null instead of failing.
 */
package com.fenriria.tripturbo.shared.dto.customer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Page wrapper. A null results list means the key was absent, which callers must tell apart from
 * an empty list.
 */
@Serializable
data class PaginatedActivityBookingList(
    val currentPage: Int? = null,
    val next: String? = null,
    val pageSize: Int? = null,
    val previous: String? = null,
    val results: List<Result>? = null,
    val totalObjects: Int? = null,
    val totalPages: Int? = null
) {
    @Serializable
    data class Result(
        val bookedBy: BookedBy? = null,
        val bookedFor: String? = null,
        val bookedUntil: String? = null,
        val bookingDate: String? = null,
        val timeSlot: String? = null,
        val bookingOf: BookingOf? = null,
        val category: String? = null,
        val dateCreated: String? = null,
        val guid: String? = null,
        val id: Int? = null,
        val isBulkBooking: Boolean? = null,
        val isPaid: Boolean? = null,
        val loyaltyCoin: Int? = null,
        val ofPackage: String? = null,
        val ofServiceAndProvider: Int? = null,
        val productId: String? = null,
        val providerWithServiceAndType: Int? = null,
        val status: String? = null,
        val takenInventoryCount: Int? = null,
        val timeUnit: String? = null,
        @SerialName(value = "addedExtraPricings") var addedExtraPricing: String? = null,
        @SerialName(value = "tixList") val ticketList: List<Tix>? = null,
        val totalCommission: Int? = null,
        val totalDiscount: Int? = null,
        val totalNprPrice: String? = null,
        val totalNprWithoutDiscount: String? = null,
        val totalPeople: Int? = null,
        val totalUsdPrice: String? = null,
        val transaction: Int? = null,
    ) {
        /**
         * Details of the booking user, taken from the "bookedBy" key.
         */
        @Serializable
        data class BookedBy(
            val avatar: String? = null,
            val email: String? = null,
            val name: String? = null
        )

        /**
         * Descriptive strings for the booked company, service and address.
         */
        @Serializable
        data class BookingOf(
            val company: String? = null,
            val service: String? = null,
            val address: String? = null
        )

        /**
         * One ticket entry from the "tixList" array. Its dates and times stay raw strings, so any
         * parsing is left to the caller.
         */
        @Serializable
        data class Tix(
            val ageGroup: String? = null,
            val booking: Int? = null,
            val bookingDate: String? = null,
            val dateCreated: String? = null,
            val dateModified: String? = null,
            val deletedDate: String? = null,
            val firstName: String? = null,
            val forDate: String? = null,
            val guid: String? = null,
            val id: Int? = null,
            val isDeleted: Boolean? = null,
            val isDelivered: Boolean? = null,
            val isStudent: Boolean? = null,
            val lastName: String? = null,
            val nationality: String? = null,
            val bookingTime: String? = null,
            val ticketUrl: String? = null,
            val ofUser: Int? = null,
            val scannedDate: String? = null,
        )
    }
}
