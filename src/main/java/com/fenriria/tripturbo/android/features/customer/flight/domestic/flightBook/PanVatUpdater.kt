/*
 * Text-change callback that stores each new value in the state's panVat field.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

private class PanVatUpdater(private val uiState: () -> DomesticFlightBookState) : (String) -> Unit {
    override fun invoke(it: String) {
        uiState().panVat.value = it
    }

}
