package com.fenriria.tripturbo.android.component

import android.widget.DatePicker
import com.fenriria.tripturbo.android.utils.DateAndTimeUtils
import java.util.Calendar

// Handles a date change in the English date picker: keeps the picker's minimum date
// at the given calendar time and passes the formatted selected date to the callback.
private fun englishDatePickerUICompoDateChanged(
    calendar: Calendar,
    updatedDate: (String) -> Unit,
    view: DatePicker,
    year: Int,
    monthOfYear: Int,
    dayOfMonth: Int
) {
    // Calendar.time.time is epoch milliseconds, the unit minDate expects; it is reapplied on every
    // date change.
    view.minDate = calendar.time.time
    // DatePicker months are zero-based
    val myFormat = "$year-${monthOfYear + 1}-$dayOfMonth"
    // Month and day are not zero-padded, so formatDate receives strings like "Y-3-7".
    updatedDate(DateAndTimeUtils.formatDate(myFormat))
}
