/*
 * Wraps a DomesticFlightState supplier; each call re-reads the supplier for current state.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.search

class DfContentUiStateProvider(private val uiState: () -> DomesticFlightState): () -> DomesticFlightState {
    override fun invoke() = uiState()
}
