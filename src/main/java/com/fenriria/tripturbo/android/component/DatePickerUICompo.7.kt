package com.fenriria.tripturbo.android.component

import android.app.DatePickerDialog
import android.widget.DatePicker
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import com.fenriria.tripturbo.shared.log.AppLogger
import java.util.Calendar
import java.util.Date

/**
 * Shows a date dialog and reports the picked day as check-in and the following day as check-out,
 * both as "year-month-day" with 1-based months and no zero padding.
 */
@Composable
fun DatePickerView(
    onDateSelected: (checkInDate: String, checkOutDate: String) -> Unit,
    onCanceled: () -> Unit
) {
    val context = LocalContext.current
    val calendar = Calendar.getInstance()

    var year = calendar.get(Calendar.YEAR)
    var month = calendar.get(Calendar.MONTH)
    var day = calendar.get(Calendar.DAY_OF_MONTH)

    val date = Date()
    calendar.time = date

    val dateString = remember {
        mutableStateOf("")
    }

    val dateString1 = remember {
        mutableStateOf("")
    }
    val datePickerDialog = DatePickerDialog(
        context,
        { _: DatePicker, mYear: Int, mMonth: Int, mDay: Int ->
            calendar.set(mYear, mMonth, mDay)
            year = mYear

            // Read after setting the picked date, so it is the length of the chosen month.
            val maxDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

            if (mDay == maxDayOfMonth) {
                // mMonth is 0-based, so +2 gives the next month 1-based: Jan 31 yields check-out
                // "2-1".
                month = mMonth + 2
                day = 1

                calendar.set(mYear, month, day)
            } else {
                month = mMonth + 1
                day = mDay + 1

                calendar.set(mYear, month, day)
            }

            // Dec 31 rolls into next year: 2024-12-31 gives "2025-1-1".
            if (11 == mMonth && (mDay == maxDayOfMonth)) {//DECEMBER
                year = mYear + 1
                month = 1
                day = 1

                calendar.set(year, month, day)
            }

            AppLogger.log("LAST DAY OF THE MONTH = $maxDayOfMonth")
            dateString.value = "${mYear}-${(mMonth + 1)}-${mDay}"
            dateString1.value = "${year}-${month}-${day}"

            onDateSelected(dateString.value, dateString1.value)

        }, year, month, day
    )

    // A minimum just before now keeps past days unselectable.
    datePickerDialog.datePicker.minDate = System.currentTimeMillis() - 1000
    datePickerDialog.show()

    datePickerDialog.setOnDismissListener {
        AppLogger.log("DISMISSED CALENDAR")
        onCanceled()
        datePickerDialog.dismiss()
    }
    datePickerDialog.setOnCancelListener {
        AppLogger.log("CANCELLED CALENDAR")
        onCanceled()
        datePickerDialog.cancel()
    }
}

@Preview(showBackground = true)
@Composable
fun DatePickerUICompoPreview() {
}
