/*
 * Forwards a pricing entry to the view model's removePrice, matching the callback type of
 * PricingItemsSelectAction's onRemove.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.pricing

import com.fenriria.tripturbo.shared.dto.serviceprovider.pricingdetail.AddPricingDetailRequest

private class RemovePriceAction(
    private val composeViewModel: IServiceAndProviderPricing
) : (AddPricingDetailRequest.Pricing) -> Unit {
    override fun invoke(it: AddPricingDetailRequest.Pricing) {
        composeViewModel.removePrice(it)
    }
}
