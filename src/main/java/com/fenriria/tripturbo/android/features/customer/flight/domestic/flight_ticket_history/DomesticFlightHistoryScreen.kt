package com.fenriria.tripturbo.android.features.customer.flight.domestic.flight_ticket_history

object DomesticFlightHistoryScreen {

    /**
     * Intent extra key read by DomesticFlightHistoryActivity; senders must use this constant.
     */
    const val KEY_FLIGHT_BOOK_COMPLETE = "KEY_FLIGHT_BOOK_COMPLETE"

}
