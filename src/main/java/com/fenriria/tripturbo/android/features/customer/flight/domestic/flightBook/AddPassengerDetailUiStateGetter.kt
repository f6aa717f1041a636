/*
 * Each call reads the current DomesticFlightBookState from the wrapped supplier and returns it.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

private class AddPassengerDetailUiStateGetter(private val uiState: () -> DomesticFlightBookState) : () -> DomesticFlightBookState {
    override fun invoke() = uiState()
}
