/*
 * Routes a menu choice on one pricing row to its edit or remove callback, matching on the option
 * label and ignoring the index.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.pricing

import com.fenriria.tripturbo.shared.dto.serviceprovider.pricingdetail.AddPricingDetailRequest

internal class PricingItemsSelectAction(
    private val onEdit: (AddPricingDetailRequest.Pricing) -> Unit,
    private val data: AddPricingDetailRequest.Pricing,
    private val onRemove: (AddPricingDetailRequest.Pricing) -> Unit
    ) : (Int, String) -> Unit {
    override fun invoke(index: Int, optionValue: String) {
        // Only the exact labels "Edit" and "Remove" act; any other string does nothing.
        when (optionValue) {
            "Edit" -> {
                onEdit(data)
            }
            "Remove" -> {
                onRemove(data)
            }
        }
    }
}
