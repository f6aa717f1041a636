/*
 * Submits the billing form with an optional PAN/VAT check. The when branches are tried in order: a
 * missing name or address blocks submission first, and a non-empty PAN must pass
 * HelperUtils().isNumeric.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import android.content.Context

import com.fenriria.tripturbo.android.utils.HelperUtils
import com.fenriria.tripturbo.android.utils.ToastUtils

internal class PanVatValidatedSubmitAction(private val uiState: () -> DomesticFlightBookState, private val composeViewmodel: IDomesticFlightBookVm, private val context: Context) : () -> Unit {
    override fun invoke() {
        when {
            uiState().billingName.value.isNullOrEmpty() || uiState().billingAddress.value.isNullOrEmpty() -> ToastUtils.showToastMessage(
                context,
                "Name and Address cant be empty",
            )
            // A null or empty PAN skips the numeric check and still creates the address.
            uiState().panVat.value.isNullOrEmpty() -> composeViewmodel.eventOnCreateBillingAddress()
            // The !! runs only after the previous branch found panVat non-null and non-empty. Any
            // value isNumeric rejects falls through to the toast.
            HelperUtils().isNumeric(uiState().panVat.value!!) -> composeViewmodel.eventOnCreateBillingAddress()
            else -> {
                ToastUtils.showToastMessage(
                    context,
                    "Pan contain only number",
                )
            }
        }
    }

}
