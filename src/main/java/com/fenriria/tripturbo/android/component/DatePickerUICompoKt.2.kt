package com.fenriria.tripturbo.android.component

import android.app.DatePickerDialog
import android.widget.DatePicker
import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.utils.DateAndTimeUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Shows only an icon; tapping it opens a date picker that starts on stringDate and passes the
 * picked date to updatedDate.
 */
@Composable
fun EnglishDatePickerIconUICompo(
    updatedDate:  (String) -> Unit,
    imageVector: ImageVector,
    paddingBottom: Dp = 8.dp,
    paddingStart: Dp = 8.dp,
    paddingEnd: Dp = 8.dp,
    stringDate:String
) {
    val context = LocalContext.current
    // stringDate must be in yyyy-MM-dd form, or parse throws and composition fails.
    val date = SimpleDateFormat("yyyy-MM-dd").parse(stringDate)
    val calendar =Calendar.getInstance()
    calendar.time =date
    val mYear: Int = calendar[Calendar.YEAR]
    // Calendar.MONTH is zero-based, so a March date gives 2, which is what DatePickerDialog
    // expects.
    val mMonth: Int = calendar[Calendar.MONTH]
    val mDay: Int = calendar[Calendar.DAY_OF_MONTH]
    // The same calendar is reused to hold the current time for minDate, so this must follow the
    // reads above.
    calendar.time = Date()
    val dialogue = DatePickerDialog(
        context,
        remember(updatedDate) {
            { _: DatePicker, year: Int, month: Int, dayOfMonth: Int ->
                val formattedDate = "${year}-${(month + 1)}-$dayOfMonth"
                updatedDate(DateAndTimeUtils.formatDate(formattedDate))
            }
        }, mYear, mMonth, mDay
    )
    // Days before today cannot be picked.
    dialogue.datePicker.minDate = calendar.time.time

    Box(
        Modifier.padding(
            top = 0.dp,
            start = paddingStart,
            end = paddingEnd,
            bottom = paddingBottom
        ),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    dialogue.show()
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Icon(
                imageVector = imageVector,
                contentDescription = "username icon",
                modifier = Modifier
                    .clickable {
                        // The icon has its own click handler, so taps on it open the dialog
                        // directly rather than through the Row.
                        dialogue.show()
                    },
                colorResource(id = R.color.colorPrimary)
            )
        }
    }

}

/**
 * The picked date is only passed on when it is not before [currentDay].
 */
@Composable
fun EnglishDatePickerUiCompo(
    currentDate:  (String) -> Unit,
    imageVector: ImageVector,
    paddingBottom: Dp = 8.dp,
    paddingStart: Dp = 8.dp,
    paddingEnd: Dp = 8.dp,
    stringDate:String,
    @DrawableRes right:Int = R.drawable.ic_arrow_drop_down, currentDay: String
) {
    val context = LocalContext.current
    // stringDate must be in yyyy-MM-dd form, or parse throws.
    val date = SimpleDateFormat("yyyy-MM-dd").parse(stringDate)
    val calendar =Calendar.getInstance()
    calendar.time =date
    val mYear: Int = calendar[Calendar.YEAR]
    val mMonth: Int = calendar[Calendar.MONTH]
    val mDay: Int = calendar[Calendar.DAY_OF_MONTH]
    calendar.time = Date()
    val dialogue = DatePickerDialog(
        context,
        { picker: DatePicker, year: Int, month: Int, dayOfMonth: Int ->
            picker.minDate = calendar.time.time
            val formattedDate = "${year}-${(month + 1)}-$dayOfMonth"
            val date=DateAndTimeUtils.formatDate(formattedDate)
            // A pick that fails this check is dropped, and currentDate is not called.
            if(DateAndTimeUtils.getDifferenceBetweenDate(currentDay,date)>=0)
            currentDate(date)
        }, mYear, mMonth, mDay
    )
    dialogue.datePicker.minDate = calendar.time.time

    Box(
        Modifier.padding(
            top = 0.dp,
            start = paddingStart,
            end = paddingEnd,
            bottom = paddingBottom
        ),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    dialogue.show()
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.End
        ) {
            // Shows stringDate as given, not the formatted pick.
            Text(text = stringDate)
            Icon(
                imageVector = imageVector,
                contentDescription = "username icon",
                modifier = Modifier
                    .clickable {
                        dialogue.show()
                    },
                colorResource(id = R.color.colorPrimary)
            )
        }
    }

}
