/*
 * Checks the billing form before asking the view model to create an address. A null or empty name
 * or address shows a toast; otherwise eventOnCreateBillingAddress runs.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import android.content.Context

import com.fenriria.tripturbo.android.utils.ToastUtils

private class BillingAddressSubmitAction(private val uiState: () -> DomesticFlightBookState,private val composeViewmodel: IDomesticFlightBookVm,private val context: Context) : () -> Unit {
    override fun invoke() {
        // State is read again from the supplier on each access, so the current field values are
        // checked. A whitespace-only value is not empty and passes.
        if (uiState().billingName.value.isNullOrEmpty() || uiState().billingAddress.value.isNullOrEmpty()) {
            ToastUtils.showToastMessage(
                context,
                "Name and Address cant be empty",
            )
        } else {
            composeViewmodel.eventOnCreateBillingAddress()
        }
    }
}
