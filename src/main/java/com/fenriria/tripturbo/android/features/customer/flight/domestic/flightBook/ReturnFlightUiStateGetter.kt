/*
 * Zero-argument wrapper that returns the booking state by calling the supplied provider each time.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

private class ReturnFlightUiStateGetter(
    private val uiState: () -> DomesticFlightBookState
) : Function0<DomesticFlightBookState> {
    override fun invoke() = uiState()
}
