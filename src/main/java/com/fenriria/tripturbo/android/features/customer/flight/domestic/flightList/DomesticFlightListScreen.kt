package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

/**
 * These are the intent extra keys shared by the sender and DomesticFlightListActivity. Renaming
 * one breaks that lookup.
 */
object DomesticFlightListScreen {
    const val INVALID_OTP_CODE = "Invalid OTP Code"
    const val KEY_FLIGHT_REQUEST = "KEY_FLIGHT_REQUEST"
    const val KEY_FLIGHT_ARRIVAL = "KEY_FLIGHT_ARRIVAL"
    const val KEY_FLIGHT_DEPARTURE = "KEY_FLIGHT_DEPARTURE"
    const val KEY_FLIGHT_REQUEST_RETURN = "KEY_FLIGHT_REQUEST_RETURN"
}
