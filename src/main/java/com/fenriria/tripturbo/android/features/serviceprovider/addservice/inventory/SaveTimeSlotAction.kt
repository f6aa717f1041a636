/*
 * Checks a picked start and end time and, when they are valid, appends them as one custom schedule
 * to the shared list. An empty field or a time difference that is not positive only shows a toast
 * and leaves all state unchanged. A successful save clears both time fields and hides the picker.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.inventory

import android.content.Context

import androidx.compose.runtime.MutableState

import com.fenriria.tripturbo.android.utils.DateAndTimeUtils
import com.fenriria.tripturbo.android.utils.ToastUtils
import com.fenriria.tripturbo.shared.dto.serviceprovider.inventory.Inventory

internal class SaveTimeSlotAction(
    private val startTime: MutableState<String?>,
    private val context: Context,
    private val endTime: MutableState<String?>,
    private val uiState: () -> InventoryState,
    private val showTimePicker: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (startTime.value.isNullOrEmpty()) {
            ToastUtils.showToastMessage(context, "Start time can't be empty")
        } else if (endTime.value.isNullOrEmpty()) {
            ToastUtils.showToastMessage(context, "End time can't be empty")
        } else {
            // Both values are non-empty at this point, so the non-null assertions hold; a
            // difference of zero is rejected just like a negative one.
            val diff = DateAndTimeUtils.differenceBetweenTwoTime(startTime.value!!, endTime.value!!)
            if (diff > 0L) {
                val schedule = Inventory.InventoryCustomSchedule(
                    startTime = startTime.value,
                    endTime = endTime.value,
                )
                val scheduleList = uiState().customScheduleList.value?.toMutableList()
                // A null or empty list is replaced by a one-element list; otherwise the copy gets
                // the new schedule appended at its end.
                if (scheduleList.isNullOrEmpty()) {
                    uiState().customScheduleList.value = listOf(schedule)
                } else {
                    scheduleList.add(schedule)
                    uiState().customScheduleList.value = scheduleList
                }
                startTime.value = ""
                endTime.value = ""
                showTimePicker.value = false
            } else {
                ToastUtils.showToastMessage(context, "End time must be grater than start time")
            }
        }
    }
}
