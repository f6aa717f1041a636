/*
 * Callback that asks the view model to remove the Inventory item given at construction; the
 * removal itself happens in the view model.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.inventory

import com.fenriria.tripturbo.shared.dto.serviceprovider.inventory.Inventory

internal class RemoveInventoryItemAction(
    private val composeViewModel: IAddInventoryVM,
    private val inventory: Inventory,
) : () -> Unit {
    override fun invoke() {
        composeViewModel.removeInventoryItem(inventory)
    }
}
