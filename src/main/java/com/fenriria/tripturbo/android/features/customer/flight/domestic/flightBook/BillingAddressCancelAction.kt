/*
 * Sets the shared wantToAddedNewBillingAddress flag to true on the state fetched at call time,
 * then logs the click.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import com.fenriria.tripturbo.shared.log.AppLogger

private class BillingAddressCancelAction(private val uiState: () -> DomesticFlightBookState) : () -> Unit {
    override fun invoke() {
        uiState().wantToAddedNewBillingAddress.value = true
        AppLogger.log("onclick cancel")
    }

}
