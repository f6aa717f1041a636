package com.fenriria.tripturbo.android.features.customer.activity.activitybookingHistory

object ActivityBookingHistoryScreen {
    const val KEY_ACTIVITY_BOOK_COMPLETE = "KEY_ACTIVITY_BOOK_COMPLETE"
    const val TICKET_URL = "TICKET_URL"
    /**
     * The stored key is "TICKET_ID", so senders must use this constant, not the literal "TOKEN".
     */
    const val TOKEN = "TICKET_ID"
    const val TICKET_LIST = "TICKET_LIST"

}
