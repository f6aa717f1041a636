package com.fenriria.tripturbo.android.component

import androidx.compose.runtime.MutableState

/** Sets the state to hide the calendar view */
class HideCalendarAction(private val showCalendarView: MutableState<Boolean>) : () -> Unit {


    override fun invoke() {
        // Only hides the view; the mode and chosen dates stay unchanged.
        showCalendarView.value = false
    }

}
