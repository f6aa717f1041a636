/*
 * Turns time slots off and drops any custom schedules by setting the list to null, so a later save
 * starts a new list.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.inventory

internal class InventoryTimeSlotDisableAction(
    private val uiState: () -> InventoryState,
) : () -> Unit {
    override fun invoke() {
        uiState().isTimeSlotNeeded.value = false
        uiState().customScheduleList.value = null
    }
}
