/*
 * Selection callback that stores the chosen BillingAddress in the current state's
 * selectedBillingAddress, replacing any earlier choice.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import com.fenriria.tripturbo.shared.dto.customer.BillingAddress

private class SelectedBillingAddressUpdater(private val uiState: () -> DomesticFlightBookState) : (BillingAddress) -> Unit {
    override fun invoke(address: BillingAddress) {
        uiState().selectedBillingAddress.value = address
    }
}
