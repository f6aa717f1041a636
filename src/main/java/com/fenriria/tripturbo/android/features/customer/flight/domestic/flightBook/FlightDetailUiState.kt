/*
 * Exposes the state supplier as a function and calls it on every invocation rather than caching a
 * snapshot.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

internal class FlightDetailUiState(
    private val uiState: () -> DomesticFlightBookState
) : () -> DomesticFlightBookState {
    override fun invoke(): DomesticFlightBookState {
        return uiState.invoke()
    }
}
