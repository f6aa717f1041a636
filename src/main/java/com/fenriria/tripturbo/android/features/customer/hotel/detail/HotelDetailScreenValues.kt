/*
 * Holds a fixed user country code as a compile-time constant.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.detail

object HotelDetailScreenValues {
    const val USER_COUNTRY = "NP"
}
