/*
 * Clears the wantToAddedNewBillingAddress flag on the state read at call time.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

private class ResetNewBillingAddressFlagAction(private val uiState: () -> DomesticFlightBookState) : () -> Unit {
    override fun invoke() {
        uiState().wantToAddedNewBillingAddress.value = false

    }

}
