/*
 * Submits the pricing data via the view model, skipping the call while pricingList is null, the
 * same check SubmitPricingAction makes.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.pricing

internal class SubmitPricingDialogAction(
    private val uiState: () -> ServiceAndProviderPricingState,
    private val composeViewModel: IServiceAndProviderPricing
) : () -> Unit {
    override fun invoke() {
        if (uiState().pricingList.value != null) {
            composeViewModel.submitData()
        }
    }
}
