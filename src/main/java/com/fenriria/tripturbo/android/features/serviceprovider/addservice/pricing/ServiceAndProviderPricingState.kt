/*
 * Holds the pricing screen's mutable view state as StateFlows, adding inventory and pricing data
 * to the dialog and booking flows it inherits. The action classes read and write these flows
 * through a uiState lambda: a selected inventory gates the add-price dialog, and a non-null
 * pricingList gates submission.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.pricing

import com.fenriria.tripturbo.android.framework.ViewState
import com.fenriria.tripturbo.shared.dto.serviceprovider.pricingdetail.AddPricingDetailRequest
import com.fenriria.tripturbo.shared.dto.serviceprovider.pricingdetail.InventoryListRequest

import java.util.ArrayList

import kotlinx.coroutines.flow.MutableStateFlow

class ServiceAndProviderPricingState(
) : ServiceAndProviderPricingScreenState(), ViewState<ServiceAndProviderPricingState> {
    val serviceAndProviderId = MutableStateFlow<Long>(0L)
    val isFirstTime = MutableStateFlow<Boolean>(false)
    val inventoryList = MutableStateFlow<ArrayList<InventoryListRequest>?>(null)
    val selectedInventory = MutableStateFlow<InventoryListRequest?>(null)
    val inventoryNameCombo = MutableStateFlow<ArrayList<String>?>(null)
    val pricingList =
        MutableStateFlow<List<AddPricingDetailRequest.Pricing>?>(null)
}
