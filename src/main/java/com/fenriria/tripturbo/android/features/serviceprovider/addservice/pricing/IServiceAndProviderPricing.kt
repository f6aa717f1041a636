/*
 * Contract for a pricing view model: add, remove and edit pricing entries, load existing data by
 * an optional id, then submit.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.pricing

import com.fenriria.tripturbo.shared.dto.serviceprovider.pricingdetail.AddPricingDetailRequest

interface IServiceAndProviderPricing {

    fun addPrice(price: AddPricingDetailRequest.Pricing)

    fun removePrice(price: AddPricingDetailRequest.Pricing)

    fun editPrice(newPrice: AddPricingDetailRequest.Pricing, oldPrice: AddPricingDetailRequest.Pricing?)

    fun fetchData(serviceAndProviderId: Long?)

    fun submitData()

}
