/*
 * Wraps a DomesticFlightState supplier; every call reads the supplier again for fresh state.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.search

class ScaffoldScreenFirstUiStateProvider(private val uiState: () -> DomesticFlightState): () -> DomesticFlightState{
    override fun invoke()=uiState()
}
