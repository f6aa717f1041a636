/*
 * Deletes the custom schedule at the index given at construction by copying the list, removing
 * from the copy and writing the copy back; a null list stays null.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.inventory

internal class RemoveCustomScheduleAction(
    private val uiState: () -> InventoryState,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        val list = uiState().customScheduleList.value?.toMutableList()
        list?.removeAt(index)
        uiState().customScheduleList.value = list
    }
}
