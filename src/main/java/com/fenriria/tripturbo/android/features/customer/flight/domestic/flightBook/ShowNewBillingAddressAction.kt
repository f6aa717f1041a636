/*
 * Sets wantToAddedNewBillingAddress to true on the current state, the same write
 * BillingAddressCancelAction performs.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

private class ShowNewBillingAddressAction(private val uiState: () -> DomesticFlightBookState) : () -> Unit {
    override fun invoke() {
        uiState().wantToAddedNewBillingAddress.value = true
    }

}
