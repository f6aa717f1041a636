/*
 * Wraps a cancel callback and one booking as a no-argument function; each invocation passes that
 * booking to the callback.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.dialogue

import com.fenriria.tripturbo.shared.dto.customer.DomesticFlightBookingHistory

internal class CancelFlightAction(
    private val onCancelFlight: (DomesticFlightBookingHistory) -> Unit,
    private val flightData: DomesticFlightBookingHistory) : () -> Unit {
    override fun invoke() {onCancelFlight(flightData)}
}
