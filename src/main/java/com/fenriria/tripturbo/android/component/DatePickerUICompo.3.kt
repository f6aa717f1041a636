package com.fenriria.tripturbo.android.component

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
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
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.utils.DateAndTimeUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@SuppressLint("HardwareIds")
@Composable
fun   EnglishDatePickerUiCompo(
    datePicked: String = stringResource(R.string.please_select_date),
    currentDate: (String) -> Unit,
    imageVector: ImageVector,
    paddingBottom: Dp = 8.dp,
    paddingStart: Dp = 8.dp,
    text: String,
    paddingEnd: Dp = 8.dp,
    stringDate: String,
) {
    val context = LocalContext.current
    // The fixed English locale keeps parsing independent of the device language.
    val formatter = SimpleDateFormat("yyyy-MM-dd", Locale("en"))

    val now = DateAndTimeUtils?.checkCurrentDay()



    // An empty stringDate falls back to today's string. Any other value must start with
    // yyyy-MM-dd, or parse throws.
    val date = if (stringDate.isEmpty()) {
        formatter?.parse(now!!)!!
    } else {
        formatter?.parse(stringDate!!)!!
    }

    val calendar = Calendar.getInstance()
    calendar.setTime(date)

    val year = calendar[Calendar.YEAR]
    val month = calendar[Calendar.MONTH]
    // Pre-selects the day after the parsed date: a parsed day of 14 opens the dialog on 15.
    // Calendar.MONTH and the dialog both count months from zero, so month passes through
    // unchanged.
    val dayOfMonth = calendar[Calendar.DAY_OF_MONTH]+1

    // From here on the calendar holds today, which is also the earliest selectable date
    calendar.time = Date()

    val datePickerDialog = DatePickerDialog(
        context,
        { dp, year, month, dayOfMonth ->
            if (
                year == calendar[Calendar.YEAR] &&
                month == calendar[Calendar.MONTH] &&
                dayOfMonth == calendar[Calendar.DAY_OF_MONTH]
            ) {
                currentDate.invoke(now!!)
            } else {

            }
        }, year, month, dayOfMonth
    )

    // Must follow the reset of `calendar` to the current time, so days before today cannot be
    // picked.
    datePickerDialog.datePicker.minDate = calendar.time.time



    Box(
        modifier = Modifier.padding(
            start = paddingStart,
            end = paddingEnd,
            top = 0.dp,
            bottom = paddingBottom
        ), contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color.White)
                .height(60.dp)
                .clip(RoundedCornerShape(4.dp))
                .border(
                    1.dp,
                    colorResource(id = R.color.border),
                    RoundedCornerShape(4.dp)
                )
                .clickable {
                    datePickerDialog.show()
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Spacer(modifier = Modifier.padding(horizontal = 4.dp))
                // datePicked defaults to the "please select date" resource, so `text` shows only
                // when a caller passes an empty string.
                Text(
                    text = if (datePicked.isNullOrEmpty()) text else datePicked,
                    modifier = Modifier
                        .padding(
                            start = paddingStart
                        )
                        .weight(8f),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                )

                // The icon opens the same dialog as a tap on the row.
                IconButton(
                    onClick = {
                        datePickerDialog.show()

                    }, modifier = Modifier
                        .weight(2f)
                        .padding(end = 4.dp)
                ) {

                    Icon(
                        imageVector = imageVector,
                        contentDescription = "username icon",
                        modifier = Modifier,
                        tint = Color.LightGray
                    )

                }
            }
        }


    }

}
