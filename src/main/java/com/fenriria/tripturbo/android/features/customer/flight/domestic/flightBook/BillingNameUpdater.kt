/*
 * Text-change callback that stores each new value in the state's billingName, overwriting the
 * previous text.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

private class BillingNameUpdater(private val uiState: () -> DomesticFlightBookState) : (String) -> Unit {
    override fun invoke(it: String) {
        uiState().billingName.value = it
    }
}
