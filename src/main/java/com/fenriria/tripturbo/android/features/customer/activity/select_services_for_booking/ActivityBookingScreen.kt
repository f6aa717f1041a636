package com.fenriria.tripturbo.android.features.customer.activity.select_services_for_booking

object ActivityBookingScreen {
    /**
     * Intent extra key that ActivityBookingConformation reads to get the activity id.
     */
    const val TT_ACTIVITY_ID = "TT_ACTIVITY_ID"
    const val INVALID_OTP_CODE = "Invalid OTP Code"
}
