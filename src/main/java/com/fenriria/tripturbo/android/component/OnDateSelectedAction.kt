/*
 * Applies a calendar-picked date to whichever field the shared mode state names, then updates the
 * check-in and check-out states and notifies the callbacks.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.runtime.MutableState
import com.fenriria.tripturbo.android.common.CheckInAndCheckOutDates
import com.fenriria.tripturbo.shared.log.AppLogger

/** Handles a selected date: sets the check-in date and/or check-out date and passes them on to the callbacks. */
class OnDateSelectedAction(
    private val onCheckedOutDate: (String) -> Unit,
    private val onCheckedINDate: (String) -> Unit,
    private val checkInDateOrCheckOutDate: MutableState<CheckInAndCheckOutDates>,
    private val checkOutDate: MutableState<String>,
    private val checkInDate: MutableState<String>
) : (String, String) -> Unit {

    override fun invoke(selectedDate: String, tomorrowDate: String) {
        AppLogger.log("SELECTED DATE = $selectedDate")
        // Any mode other than CheckOutDate counts as picking check-in.
        if (checkInDateOrCheckOutDate.value == CheckInAndCheckOutDates.CheckOutDate) {
            checkOutDate.value = selectedDate

            onCheckedOutDate(checkOutDate.value)
        } else {
            checkInDate.value = selectedDate
            // Picking check-in overwrites any earlier check-out with tomorrowDate, so both
            // callbacks fire, check-in first.
            checkOutDate.value = tomorrowDate

            onCheckedINDate(selectedDate)
            onCheckedOutDate(checkOutDate.value)
        }
    }

}
