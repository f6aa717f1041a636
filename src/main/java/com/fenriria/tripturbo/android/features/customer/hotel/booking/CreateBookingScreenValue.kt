/*
 * Holds shared constants for booking creation: two label strings and two numeric phone-length
 * limits.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.booking

object CreateBookingScreenValue {
    const val MANDATORY = "Mandatory"
    const val EXCLUDED = "Excluded"
    const val NEPALI_PHONE_NUMBER_LIMITATION = 10
    const val FOREIGN_PHONE_NUMBER_LIMITATION = 15
}
