/*
 * Zero-argument wrapper that returns the booking state, calling the captured provider on each
 * invocation.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

private class ScaffoldSectionStateGetter5(
    private val uiState: () -> DomesticFlightBookState
) : Function0<DomesticFlightBookState> {
    override fun invoke() = uiState()
}
