/*
 * A function object that forwards each call to the wrapped uiState lambda and returns that
 * lambda's DomesticFlightHistoryState unchanged.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flight_ticket_history

private class ScaffoldUiStateProvider(
    private val uiState: () -> DomesticFlightHistoryState,
) :
    () -> DomesticFlightHistoryState {
    override fun invoke(): DomesticFlightHistoryState {
        return uiState()
    }
}
