/*
 * Opens the inventory dialog for a new entry by storing an AddInventoryDialog with run set and no
 * item.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.inventory

internal class OpenAddInventoryDialogAction(
    private val uiState: () -> InventoryState,
) : () -> Unit {
    override fun invoke() {
        uiState().isInventoryDialogOpen.value = InventoryScreenState.AddInventoryDialog(run = true)
    }
}
