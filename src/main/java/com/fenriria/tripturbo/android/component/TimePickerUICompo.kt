/*
 * Shows a bordered, clickable row with either a chosen time or a label, plus a trailing icon
 * button. Tapping the row or the icon opens the platform time picker, seeded with the current
 * time. The picked hour and minute are formatted and handed to the caller's callback. The
 * composable keeps no time state of its own, so the caller must store the result and pass it back
 * in as timePicked to change what the row shows.
 */
package com.fenriria.tripturbo.android.component

import android.app.TimePickerDialog
import android.content.Context
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.utils.DateAndTimeUtils
import java.util.Calendar

/**
 * Because timePicked defaults to a non-empty string, the label only appears when the caller passes
 * null or an empty string.
 */
@Composable
fun TimePickerUICompo(
    timePicked: String? = "Please select time",
    label: String? = "Time to leave",
    updatedTime: (String) -> Unit,
    imageVector: ImageVector,
    paddingTop: Dp = 4.dp,
    paddingBottom: Dp = 4.dp,
    paddingStart: Dp = 4.dp,
    paddingEnd: Dp = 4.dp
) {
    // The context is read during composition because LocalContext.current cannot be read inside
    // the non-composable click lambdas below.
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .padding(
                start = paddingStart,
                top = paddingTop,
                end = paddingEnd,
                bottom = paddingBottom
            )
            .clip(RoundedCornerShape(8.dp))
            .border(1.dp, colorResource(R.color.md_grey_500), RoundedCornerShape(8.dp))
            .clickable {
                showTimePicker(context, updatedTime)
            }
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(
                modifier = Modifier.padding(horizontal = 4.dp)
            )
            // Null and "" are handled alike. Kotlin's toString on a null label yields the text
            // "null".
            if (timePicked.isNullOrEmpty()) {
                Text(
                    text = label.toString(),
                    modifier = Modifier
                        .padding(start = paddingStart)
                        .weight(8f),
                    fontWeight = FontWeight.Normal

                )
            } else {
                Text(
                    text = timePicked,
                    modifier = Modifier
                        .padding(start = paddingStart)
                        .weight(8f),
                    fontWeight = FontWeight.Normal

                )
            }
            // The weights 8f and 2f split the width left after the spacer, giving the text 80
            // percent and the icon 20 percent.
            IconButton(
                onClick = {
                    showTimePicker(context, updatedTime)
                },
                modifier = Modifier.weight(2f),
            ) {
                Icon(
                    imageVector = imageVector,
                    contentDescription = "username icon",
                    tint = colorResource(R.color.md_grey_500)
                )
            }
        }
    }
}

// Displays a time picker dialog using the Android TimePickerDialog class.
fun showTimePicker(context: Context, updatedTime: (String) -> Unit) {
    // Each opening seeds the dialog with the device's current local time, not with the previously
    // picked value.
    val calendar = Calendar.getInstance()
    val hour = calendar.get(Calendar.HOUR_OF_DAY)
    val minute = calendar.get(Calendar.MINUTE)

    // Creates a TimePickerDialog with the provided context, theme, listener, hour, minute, and 24-hour format flag.
    TimePickerDialog(
        context,
        android.R.style.ThemeOverlay_Material_Dialog,
        { _, hourOfDay, minuteOfHour ->
            val timeOfDay = "$hourOfDay:$minuteOfHour"
            // The listener gives hourOfDay as 0–23 without zero padding, so 9:05 PM arrives as
            // "21:5". The false flag below only switches the dialog to a 12-hour display.
            val formatTime = DateAndTimeUtils.formatTime(timeOfDay)
            // This runs only when the user confirms; cancelling the dialog never calls
            // updatedTime.
            updatedTime(formatTime)
        },
        hour,
        minute,
        false

    )
        .show()
}
