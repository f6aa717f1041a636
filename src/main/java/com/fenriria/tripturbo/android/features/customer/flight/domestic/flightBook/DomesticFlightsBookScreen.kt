package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

/**
 * Key names for values on the booking screen. Code that stores a value and code that reads it must
 * use the same constant.
 */
object DomesticFlightsBookScreen {
    const val KEY_FLIGHT_BOOK_REQUEST = "KEY_FLIGHT_BOOK_REQUEST"
    const val KEY_FLIGHT_BOOK_REQUEST_RETURN = "KEY_FLIGHT_BOOK_REQUEST_RETURN"
    const val KEY_FLIGHT_RESERVED_ONE_WAY = "KEY_FLIGHT_RESERVED_ONE_WAY"
    const val KEY_FLIGHT_RESERVED_ROUND_TRIP = "KEY_FLIGHT_RESERVED_ROUND_TRIP"
    const val AGENCY_COMMISSION = "AGENCY_COMMISSION"
    const val RETURN_AGENCY_COMMISSION = "AGENCY_COMMISSION"
    const val KEY_IS_ROUND_TRIP = "KEY_IS_ROUND_TRIP"
    const val PASSENGER_NATIONALITY = "PASSENGER_NATIONALITY"
}
