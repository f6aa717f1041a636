/*
 * Binds a booking to a cancel callback as a no-argument function that also logs each run.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.dialogue

import com.fenriria.tripturbo.shared.dto.customer.DomesticFlightBookingHistory
import com.fenriria.tripturbo.shared.log.AppLogger

internal class CancelFlightLoggedAction(
    private val onCancelFlight: (DomesticFlightBookingHistory) -> Unit,
    private val flightData: DomesticFlightBookingHistory
) : () -> Unit {
    override fun invoke() {
        onCancelFlight(flightData)
        // Runs only after the callback returns, so an exception thrown by the callback skips this
        // log line.
        AppLogger.log("onclick cancel")
    }

}
