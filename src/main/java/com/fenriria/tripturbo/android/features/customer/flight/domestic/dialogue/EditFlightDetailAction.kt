/*
 * Stores an edit callback and one booking, and forms a no-argument function that calls the
 * callback with that booking on every invocation.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.dialogue

import com.fenriria.tripturbo.shared.dto.customer.DomesticFlightBookingHistory

internal class EditFlightDetailAction(
    private val onClickEdit: (DomesticFlightBookingHistory) -> Unit,
    private val flightData: DomesticFlightBookingHistory
) : () -> Unit {
    override fun invoke() {
        onClickEdit(flightData)
    }
}
