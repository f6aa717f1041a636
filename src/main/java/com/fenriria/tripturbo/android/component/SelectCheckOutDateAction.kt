package com.fenriria.tripturbo.android.component

import androidx.compose.runtime.MutableState
import com.fenriria.tripturbo.android.common.CheckInAndCheckOutDates

/** Sets the state to be check-out date and then shows the calendar view. */
class SelectCheckOutDateAction(
    private val checkInDateOrCheckOutDate: MutableState<CheckInAndCheckOutDates>,
    private val showCalendarView: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        // The mode is set before the calendar is shown, so the next pick replaces only the
        // check-out date.
        checkInDateOrCheckOutDate.value = CheckInAndCheckOutDates.CheckOutDate
        showCalendarView.value = true
    }
}
