/*
 * Wraps a view callback and a booking as a no-argument function that passes the booking's
 * ticketUrl, or an empty string when it is null, to the callback.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flight_ticket_history

import com.fenriria.tripturbo.shared.dto.customer.DomesticFlightBookingHistory

private class HistoryItemWithOptionMenu2Action(
    private val onClickView: (url :String) -> Unit,
    private val item: DomesticFlightBookingHistory,
) :
    () -> Unit {
    override fun invoke() {
        onClickView(item.ticketUrl ?: "")
    }


}
