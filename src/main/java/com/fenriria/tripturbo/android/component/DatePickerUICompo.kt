package com.fenriria.tripturbo.android.component

import android.app.DatePickerDialog
import android.widget.DatePicker
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.utils.DateAndTimeUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@Composable
fun EnglishDatePickerUICompo(
    datePicked: String = "",
    updatedDate: (String) -> Unit,
    imageVector: ImageVector,
    paddingBottom: Dp = 8.dp,
    paddingTop: Dp = 8.dp,
    paddingStart: Dp = 8.dp,
    text: String,
    paddingEnd: Dp = 8.dp,
    showFromTomorrow: Boolean = false
) {

    val mContext = LocalContext.current

    // Declaring and initializing a calendar
    val mCalendar = Calendar.getInstance()
    if(datePicked.isNotEmpty()) {
        // A non-empty value must be yyyy-MM-dd, or parse throws.
        val formattedDate = SimpleDateFormat("yyyy-MM-dd", Locale("en")).parse(datePicked)
        mCalendar.time = formattedDate!!
    }
    // These reads must come before the calendar is reset to now, or the dialog would open on
    // today. MONTH is zero-based.
    val mYear = mCalendar[Calendar.YEAR]
    val mMonth = mCalendar[Calendar.MONTH]
    val initialDay = mCalendar[Calendar.DAY_OF_MONTH]
    // This only moves the preselected day, e.g. 2024-05-10 opens on the 11th. The minimum date
    // stays today.
    val mDay = if(showFromTomorrow){
        initialDay + 1
    }
    else{
        initialDay
    }

    // Setting the minimum date to the user's current date
    // in the system's default time zone
    mCalendar.time = Date()
    // The dialog is rebuilt on every recomposition, so it always opens on the current datePicked.
    val mDatePickerDialog = DatePickerDialog(
        mContext,
        { _: DatePicker, mYear: Int, mMonth: Int, mDay: Int ->

            val dateFormatted = DateAndTimeUtils.formatDate("$mYear-${mMonth + 1}-$mDay")
            updatedDate.invoke(dateFormatted)
        }, mYear, mMonth, mDay
    )
    // Days before now cannot be picked.
    mDatePickerDialog.datePicker.minDate = mCalendar.time.time

    Box(
        modifier = Modifier
            .padding(start = paddingStart, end = paddingEnd, bottom = paddingBottom)
    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, colorResource(R.color.border), RoundedCornerShape(4.dp))
                .clickable(onClick = { mDatePickerDialog.show() }),
            shape = RoundedCornerShape(4.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Spacer(Modifier.padding(horizontal = 4.dp))
                // The placeholder text is shown until a date is picked.
                Text(
                    text = datePicked.ifEmpty { text },
                    modifier = Modifier
                        .padding(start = paddingStart)
                        .weight(8f),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal
                )
                IconButton(
                    onClick = { mDatePickerDialog.show() },
                    modifier = Modifier
                        .weight(2f)
                        .padding(end = 4.dp)
                ) {
                    // A null description leaves the icon unlabelled for accessibility services.
                    Icon(imageVector = imageVector, contentDescription = null)
                }
            }
        }
    }
}
