/*
 * Holds the intent extra keys under which TTReserveActivity reads its launch data.
 */
package com.fenriria.tripturbo.android.features.customer.activity.reserveactivity

object TTReserveScreenScreen {
        const val TT_SERVICE_TYPE_REQUEST = "TT_SERVICE_TYPE_REQUEST"
        const val TT_TICKET_INFO = "TT_TICKETINFO"
        const val SELECTED_COUNTRY = "SELECTED_COUNTRY"
        const val PASSENGER_DATA = "PASSENGER_DATA"
}
