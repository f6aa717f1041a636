/*
 * Holds a string constant whose value equals its own name.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.hotel_history

object HotelTicketScreenValues {
    const val HOTEL_BOOKING_COMPLETE = "HOTEL_BOOKING_COMPLETE"
}
