package com.fenriria.tripturbo.android.component

import androidx.compose.runtime.MutableState
import com.fenriria.tripturbo.android.common.CheckInAndCheckOutDates

/** Sets the state to be check-in date and then shows the calendar view. */
class SelectCheckInDateAction(
    private val checkInDateOrCheckOutDate: MutableState<CheckInAndCheckOutDates>,
    private val showCalendarView: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        // The mode is set before the calendar is shown, so the date callback treats the next pick
        // as check-in.
        checkInDateOrCheckOutDate.value = CheckInAndCheckOutDates.CheckInDate
        showCalendarView.value = true
    }
}
