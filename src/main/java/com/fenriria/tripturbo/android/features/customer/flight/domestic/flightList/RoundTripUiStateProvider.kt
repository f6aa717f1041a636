/*
 * Calls the wrapped lambda on each call, so callers read the current state, not a snapshot.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

class RoundTripUiStateProvider(private val uiState: () -> DomesticFlightListState) : Function0<DomesticFlightListState> {
    override fun invoke(): DomesticFlightListState = uiState()

}
