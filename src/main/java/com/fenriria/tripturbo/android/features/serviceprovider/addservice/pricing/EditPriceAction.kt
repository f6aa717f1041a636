/*
 * Opens the price detail dialog in edit mode by writing a new AddPriceDetailDialog into the shared
 * state, carrying the chosen pricing entry as oldvalue.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.pricing

import com.fenriria.tripturbo.shared.dto.serviceprovider.pricingdetail.AddPricingDetailRequest

internal class EditPriceAction(
    private val uiState: () -> ServiceAndProviderPricingState
) : (AddPricingDetailRequest.Pricing) -> Unit {
    override fun invoke(it: AddPricingDetailRequest.Pricing) {
        // The uiState lambda is read on each call, so whatever state object is current receives
        // the request.
        uiState().isPriceDetailDialogOpen
            .value =
            ServiceAndProviderPricingScreenState.AddPriceDetailDialog(
                run = true,
                isEdit = true, oldvalue = it
            )
    }
}
