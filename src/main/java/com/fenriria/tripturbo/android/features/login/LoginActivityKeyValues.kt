/*
 * Holds a constant user-facing message stating that vendor login cannot be used for booking.
 */
package com.fenriria.tripturbo.android.features.login

object LoginActivityKeyValues {
    const val VENDOR_SIDE_LOGIN_MSG =
        "To continue with your booking, please log in using your email address. Please be advised that vendor login is restricted for booking."
}
