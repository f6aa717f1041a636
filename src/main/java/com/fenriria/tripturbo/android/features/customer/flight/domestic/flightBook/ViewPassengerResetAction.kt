/*
 * Sets the passenger-added-complete flag back to false on each call, reading the current booking
 * state fresh from the provider.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

internal class ViewPassengerResetAction(
    private val uiState: () -> DomesticFlightBookState
) : Function0<Unit> {
    override fun invoke() {
        uiState().passengerAddedComplete.value = false
    }
}
