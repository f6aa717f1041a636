/*
 * Text-change callback that writes each new value into the state's billingAddress, replacing the
 * old text.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

private class BillingAddressUpdater(private val uiState: () -> DomesticFlightBookState) : (String) -> Unit {
    override fun invoke(it: String) {
        uiState().billingAddress.value = it
    }
}
