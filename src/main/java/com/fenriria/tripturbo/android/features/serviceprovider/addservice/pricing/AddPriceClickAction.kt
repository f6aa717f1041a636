/*
 * Opens the add-price dialog through the shared pricing state once an inventory is selected;
 * otherwise a toast asks for one.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.pricing

import android.content.Context

import com.fenriria.tripturbo.android.utils.ToastUtils

internal class AddPriceClickAction(
    private val uiState: () -> ServiceAndProviderPricingState,
    private val context: Context
) : () -> Unit
{
    override fun invoke() {
        if (uiState().selectedInventory
                .value != null
        ) {
            // Default isEdit false and null oldvalue mark this dialog request as adding a new
            // price.
            uiState().isPriceDetailDialogOpen
                .value =
                ServiceAndProviderPricingScreenState.AddPriceDetailDialog(run = true)
        } else {
            ToastUtils.showToastMessage(
                context,
                "Please select inventory first"
            )

        }
    }
}
