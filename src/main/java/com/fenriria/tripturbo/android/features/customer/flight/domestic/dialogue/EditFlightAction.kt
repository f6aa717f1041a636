/*
 * Binds a booking to an edit callback as a no-argument function; each invocation hands that same
 * booking to the callback.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.dialogue

import com.fenriria.tripturbo.shared.dto.customer.DomesticFlightBookingHistory

internal class EditFlightAction(
    private val onClickEdit: (DomesticFlightBookingHistory) -> Unit,
    private val flightData: DomesticFlightBookingHistory
) : () -> Unit {
    override fun invoke() {onClickEdit(flightData)}
}
