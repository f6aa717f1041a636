/*
 * Holds one string constant, HOTEL_SEARCH_INFO, whose value equals its name.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.search

object SearchHotelScreenValues {
    const val HOTEL_SEARCH_INFO = "HOTEL_SEARCH_INFO"
}
