package com.fenriria.tripturbo.android.features.customer.activity.ticketConformation

/**
 * Intent extra keys shared by the launching code and ActivityTicketConformationActivity.
 */
object ActivityTicketConformationScreen {
    const val KEY_TIME_RANGE="KEY_TIME_RANGE"

    const val KEY_AVAILABLE_DATA="KEY_AVAILABLE_DATA"

    const val SELECTED_COUNTRY="SELECTED_COUNTRY"

    const val PASSENGER_DATA="PASSENGER_DATA"
}
