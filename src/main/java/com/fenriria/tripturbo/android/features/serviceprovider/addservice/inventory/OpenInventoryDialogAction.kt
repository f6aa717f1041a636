/*
 * Opens the inventory dialog in edit mode for the Inventory given at construction, storing it with
 * run and isEdit both true.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.inventory

import com.fenriria.tripturbo.shared.dto.serviceprovider.inventory.Inventory

internal class OpenInventoryDialogAction(
    private val uiState: () -> InventoryState,
    private val inventory: Inventory,
) : () -> Unit {
    override fun invoke() {
        uiState().isInventoryDialogOpen.value =
            InventoryScreenState.AddInventoryDialog(run = true, item = inventory, isEdit = true)
    }
}
