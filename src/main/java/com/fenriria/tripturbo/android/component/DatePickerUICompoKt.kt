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

/**
 * Shows a bordered, clickable row that opens a DatePickerDialog and reports the chosen day through
 * updatedDate as "yyyy-MM-dd". When datePicked is null or empty, the row shows text instead.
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
    // Everything here is rebuilt on each recomposition, so the dialog always starts from the
    // current stringDate.
    val context = LocalContext.current
    // A fixed English locale keeps parsing and output independent of the device's locale settings.
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale("en"))
    // stringDate must begin with a yyyy-MM-dd date; otherwise parsing throws while composing.
    val date = dateFormat.parse(stringDate)!!
    val calendar = Calendar.getInstance().apply {
        this.time = date
    }
    // Calendar.MONTH is zero-based, so March gives 2, which is the form DatePickerDialog expects.
    val year = calendar[Calendar.YEAR]
    val month = calendar[Calendar.MONTH]
    val day = calendar[Calendar.DAY_OF_MONTH]
    // The start fields are already read, so the calendar can be reused. The callback overwrites
    // only year, month and day, and the time of day is not formatted.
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
            // Calendar.set takes the same zero-based month the dialog passes, so no +1 is needed.
            // Month index 2 is formatted as "03".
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
                    // The whole row and the trailing icon open the same dialog.
                    datePickerDialog.show()
                }, verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(Modifier.padding(horizontal = 4.dp))
                if (datePicked.isNullOrEmpty()) {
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
