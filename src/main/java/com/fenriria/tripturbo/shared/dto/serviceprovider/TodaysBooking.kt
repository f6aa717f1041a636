/*
 * Models a service provider's bookings for the day as JSON data handled by kotlinx.serialization.
 * A TodaysBooking holds two counts and a list of UpcomingBooking entries. Each entry nests who
 * booked, the contact person, what was booked and a list of Tix records. Every property is
 * nullable with a null default, so a JSON object missing a key still decodes, leaving that field
 * null.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key upcomingBookings fills upcomingBooking. Nothing here derives the two counts from
 * that list; they are taken as sent.
 */
@Serializable
data class TodaysBooking(
    @SerialName("upcomingBookings") val upcomingBooking: List<UpcomingBooking>? = null,
    val todayBookingListCount: Int? = null,
    val todayCustomerCount: Int? = null
) {
    /**
     * Amounts keep the JSON's own shapes: totalNprPrice and totalUsdPrice are strings, while
     * totalCommission and totalDiscount are integers. The tixList key fills ticketList.
     */
    @Serializable
    data class UpcomingBooking(
        val bookedBy: BookedBy? = null,
        val contactPerson: ContactPerson? = null,
        val bookedFor: String? = null,
        val bookedUntil: String? = null,
        val bookingOf: BookingOf? = null,
        val category: String? = null,
        val dateCreated: String? = null,
        val bookingDate: String? = null,
        val timeSlot: String? = null,
        val guid: String? = null,
        val id: Int? = null,
        val isBulkBooking: Boolean? = null,
        val isPaid: Boolean? = null,
        val loyaltyCoin: Int? = null,
        val ofPackage: String? = null,
        val ofServiceAndProvider: Int? = null,
        val productId: String? = null,
        val providerWithServiceAndType: Int? = null,
        val slot: String? = null,
        val status: String? = null,
        val takenInventoryCount: Int? = null,
        val timeUnit: String? = null,
        @SerialName("tixList") val ticketList: List<Tix>? = null,
        val totalCommission: Int? = null,
        val totalDiscount: Int? = null,
        val totalNprPrice: String? = null,
        val totalNprWithoutDiscount: String? = null,
        val totalPeople: Int? = null,
        val totalUsdPrice: String? = null,
        val transaction: Int? = null
    ) {
        /**
         * The property names match the JSON keys directly, with no renames.
         */
        @Serializable
        data class BookedBy(
            val avatar: String? = null,
            val email: String? = null,
            val mobile: String? = null,
            val name: String? = null
        )

        @Serializable
        data class BookingOf(
            val company: String? = null,
            val service: String? = null
        )

        /**
         * The key customerName fills name and mobileNumber fills mobile. The id and booking values
         * here are Long, where the other ids in this file are Int.
         */
        @Serializable
        data class ContactPerson(
            val id: Long? = null,
            @SerialName(value = "customerName") val name: String? = null,
            @SerialName(value = "mobileNumber") val mobile: String? = null,
            val email: String? = null,
            val booking: Long? = null
        )

        /**
         * Each element of the JSON tixList array becomes one Tix. isDeleted and deletedDate are
         * plain data, so nothing here drops deleted entries from ticketList.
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
            val ofUser: Int? = null,
            val scannedDate: String? = null
        )
    }
}
