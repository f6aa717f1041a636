/*
 * Selects the first inventory entry whose displayName equals the chosen label; the index argument
 * is ignored.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.pricing

internal class ScaffoldInventorySelectAction(
    private val uiState: () -> ServiceAndProviderPricingState
) : (Int, String) -> Unit {
    override fun invoke(_deployment: Int, it: String) {
        // A null list sets null; a label with no match makes first throw NoSuchElementException.
        uiState()
            .selectedInventory
            .value = uiState().inventoryList.value?.first { v -> v.displayName == it }
    }
}
