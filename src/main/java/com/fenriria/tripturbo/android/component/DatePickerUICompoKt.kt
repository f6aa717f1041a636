/*
 * Three composables that each open a platform DatePickerDialog seeded from a "yyyy-MM-dd" string
 * and report the chosen date through a callback. Each one parses stringDate into a Calendar and
 * reads its year, month and day to place the dialog. It then resets that same Calendar to the
 * current moment, so the calendar holds "now" until a pick rewrites it. The first shows a bordered
 * field with text and an icon button. The second shows only an icon and blocks past days. The
 * third shows stringDate beside an icon, blocks past days and filters the pick against currentDay.
 * Every dialog is rebuilt each time the composable runs and is shown by a click on its row or
 * icon.
 */
package com.fenriria.tripturbo.android.component

import android.app.DatePickerDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.fenriria.tripturbo.android.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import android.widget.DatePicker
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.remember
import com.fenriria.tripturbo.android.utils.DateAndTimeUtils

/**
 * Shows a white, bordered, 60dp-high field that opens the dialog and returns the pick as a
 * zero-padded "yyyy-MM-dd" string.
 */
@Composable
fun EnglishDatePickerUICompo(
    datePicked: String? = stringResource(R.string.please_select_date),
    updatedDate: (String) -> Unit,
    imageVector: ImageVector,
    paddingBottom: Dp = 8.dp,
    paddingStart: Dp = 8.dp,
    text: String,
    paddingEnd: Dp = 8.dp,
    stringDate: String,
) {
    val context = LocalContext.current
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale("en"))
    // stringDate must match yyyy-MM-dd, or parsing throws before any UI is built.
    val date = dateFormat.parse(stringDate)!!
    val calendar = Calendar.getInstance().apply {
        this.time = date
    }
    val year = calendar[Calendar.YEAR]
    // Calendar.MONTH is zero-based, so March reads as 2, which is the form DatePickerDialog
    // expects, so no adjustment is made.
    val month = calendar[Calendar.MONTH]
    val day = calendar[Calendar.DAY_OF_MONTH]
    // From here the calendar holds the current moment. The listener overwrites only its year,
    // month and day, so the time of day stays but is never formatted.
    calendar.time = Date()
    val datePickerBuilder = MaterialDatePicker.Builder.datePicker().setTitleText("Select date")
    val constraintsBuilder = CalendarConstraints.Builder()
        .setValidator(DateValidatorPointForward.now())
    datePickerBuilder.setCalendarConstraints(constraintsBuilder.build())
    // The dialog opens at the date given by stringDate.
    val datePickerDialog = DatePickerDialog(
        context,
        { _, selectedYear: Int, monthOfYear: Int, dayOfMonth: Int ->
            calendar.set(selectedYear, monthOfYear, dayOfMonth)
            // set() takes the dialog's zero-based month, and the formatter prints it one-based and
            // padded, so month index 2 and day 5 come out as "-03-05".
            updatedDate(SimpleDateFormat("yyyy-MM-dd", Locale("en")).format(calendar.time))
        },
        year,
        month,
        day
    )
    Box(
        modifier = Modifier.padding(
            start = paddingStart,
            end = paddingEnd,
            bottom = paddingBottom,
        ),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .background(Color.White)
                .height(60.dp)
                .clip(RoundedCornerShape(4.dp))
                .border(
                    width = 1.dp,
                    color = colorResource(id = R.color.border),
                    shape = RoundedCornerShape(4.dp)
                )
                .clickable {
                    // A tap anywhere on the row opens the dialog, the same as the trailing icon
                    // button.
                    datePickerDialog.show()
                }, verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Horizontal padding of 4dp on an empty Spacer gives an 8dp gap before the text.
                Spacer(Modifier.padding(horizontal = 4.dp))
                // datePicked defaults to the "please select date" resource, so the caller's text
                // shows only when null or "" is passed explicitly.
                if (datePicked.isNullOrEmpty()) {
                    // The text and icon button split the inner row's spare width by weight, 8 to
                    // 2, which is four parts to one.
                    Text(
                        modifier = Modifier
                            .padding(start = paddingStart)
                            .weight(8f),
                        text = text,
                        fontWeight = FontWeight.Normal,
                        fontSize = 14.sp
                    )
                } else {
                    Text(
                        modifier = Modifier
                            .padding(start = paddingStart)
                            .weight(8f),
                        text = datePicked,
                        fontWeight = FontWeight.Normal,
                        fontSize = 14.sp
                    )
                }
                IconButton(
                    onClick = {
                        datePickerDialog.show()
                    },
                    modifier = Modifier
                        .weight(2f)
                        .padding(end = 4.dp)
                ) {
                    Icon(
                        imageVector = imageVector,
                        contentDescription = "username icon",
                        tint = Color.LightGray,
                        modifier = Modifier
                    )
                }
            }
        }
    }
}


/**
 * Icon-only picker that cannot go before today and returns the pick after
 * DateAndTimeUtils.formatDate.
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
    // This format has no locale, so it parses with the device's default locale.
    val date = SimpleDateFormat("yyyy-MM-dd").parse(stringDate)
    val calendar =Calendar.getInstance()
    calendar.time =date
    val mYear: Int = calendar[Calendar.YEAR]
    val mMonth: Int = calendar[Calendar.MONTH]
    val mDay: Int = calendar[Calendar.DAY_OF_MONTH]
    // The calendar now holds the current moment, which becomes the dialog's minDate below.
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
        // A tap on the row or on the icon opens the same dialog.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    dialogue.show()
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The fourth positional argument is the tint, here the primary colour.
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
    // Shows stringDate with an icon at the row's end and forwards a pick only after comparing it
    // with currentDay.
    val context = LocalContext.current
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
            // The callback fires only when the difference from currentDay to the pick is zero or
            // more. Any other pick is dropped without notice.
            if(DateAndTimeUtils.getDifferenceBetweenDate(currentDay,date)>=0)
            currentDate(date)
        }, mYear, mMonth, mDay
    )
    // The dialog starts with days before the current moment disabled.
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
        // Arrangement.End pushes the date text and icon to the right edge of the full-width row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    dialogue.show()
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.End
        ) {
            // This shows the raw input string, not the formatted pick, so it changes only when the
            // caller passes a new stringDate.
            Text(text = stringDate)
            // The tint is passed positionally, as in the icon-only picker, and a tap on the icon
            // opens the dialog too.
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
