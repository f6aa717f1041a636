/*
 * Turns time slots on; any existing custom schedule list is left as it is.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.inventory

internal class InventoryTimeSlotEnableAction(
    private val uiState: () -> InventoryState,
) : () -> Unit {
    override fun invoke() {
        uiState().isTimeSlotNeeded.value = true
    }
}
