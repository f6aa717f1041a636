/*
 * Shows the time picker by setting its shared flag; SaveTimeSlotAction clears this flag after a
 * valid save.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.inventory

import androidx.compose.runtime.MutableState

internal class OpenTimePickerAction(
    private val showTimePicker: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showTimePicker.value = true
    }
}
