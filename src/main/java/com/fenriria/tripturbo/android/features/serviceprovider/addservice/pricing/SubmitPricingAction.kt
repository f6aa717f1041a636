/*
 * Submits the pricing data through the view model only when a pricing list exists; an empty but
 * non-null list still submits.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.pricing

internal class SubmitPricingAction(
    private val uiState: () -> ServiceAndProviderPricingState,
    private val composeViewModel: IServiceAndProviderPricing
) : () -> Unit {
    override fun invoke() {
        if (uiState().pricingList.value != null) {
            composeViewModel.submitData()
        }
    }
}
