/*
 * Defines screen-level events for the pricing screen as flows: one holds the price detail dialog
 * request, another a navigation request to booking, both starting null.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.pricing

import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.dto.serviceprovider.pricingdetail.AddPricingDetailRequest

import kotlinx.coroutines.flow.MutableStateFlow

sealed class ServiceAndProviderPricingScreenState: ScreenState() {
    val isPriceDetailDialogOpen = MutableStateFlow<AddPriceDetailDialog?>(
        null
    )
    val routeToBooking = MutableStateFlow<GoToBooking?>(null)

    /**
     * With the defaults the request adds a fresh price; edit mode sets isEdit true and passes the
     * entry as oldvalue.
     */
    data class AddPriceDetailDialog(
        val run: Boolean, val isEdit: Boolean = false,
        val oldvalue: AddPricingDetailRequest.Pricing? = null
    ) : ScreenState()

    data class GoToBooking(val run: Boolean) : ScreenState()
}
