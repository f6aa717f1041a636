/*
 * Wraps the given download callback so each invocation calls it once, adding nothing else.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.hotel_history

// Forwards the toolbar download click
internal class TicketDetailDownloadAction(
    private val onDownloadTicket: Function0<Unit>
) : Function0<Unit> {
    override fun invoke() {
        onDownloadTicket()
    }
}
