/*
 * Dismiss handler that sets wantToAddedNewBillingAddress back to false, the same write
 * ResetNewBillingAddressFlagAction makes.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

private class ResetNewBillingAddressFlagOnDismissAction(private val uiState: () -> DomesticFlightBookState) : () -> Unit {
    override fun invoke() {
        uiState().wantToAddedNewBillingAddress.value = false
    }

}
