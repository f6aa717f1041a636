/*
 * Builds the body of a Nepali date picker dialog: a header showing the selected date, then a year
 * grid or a month grid, then confirm and cancel buttons. The caller's shared states decide which
 * grid shows: tapping the header sets showYearPicker, and picking a year writes a clamped date and
 * switches back. Missing min or max bounds fall back to the NepaliDateConstants limits.
 */
package np.com.kirangyawali.composeNepaliDate.ui.date

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import np.com.kirangyawali.composeNepaliDate.NepaliDateConstants
import np.com.kirangyawali.composeNepaliDate.date.NepaliDate

/**
 * Implements a composable function type, so an instance can be passed wherever composable content
 * is expected.
 */
internal class NepaliDatePickerContent(
    private val showYearPicker: MutableState<Boolean>,
    private val minDate: NepaliDate?,
    private val maxDate: NepaliDate?,
    private val highlightDays: List<NepaliDate>,
    private val disableDays: List<NepaliDate>,
    private val selectedDate: MutableState<NepaliDate>,
    private val onDateSelected: (NepaliDate) -> Unit,
    private val onDismiss: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            DatePickerHeader(
                selectedDate.value,
                { showYearPicker.value = true }
            )
            if (showYearPicker.value) DatePickerYearBody(
                selectedDate.value,
                minDate ?: NepaliDateConstants.minNepaliDate,
                maxDate ?: NepaliDateConstants.maxNepaliDate,
                { year: Int ->
                    // Jump to the first day of the chosen year's current month, kept within the allowed range
                    val newDate = minOf(
                        maxOf(
                            NepaliDate(year, selectedDate.value.month, 1),
                            minDate ?: NepaliDateConstants.minNepaliDate
                        ),
                        maxDate ?: NepaliDateConstants.maxNepaliDate
                    )
                    // Because the clamp runs after day 1 is chosen, a year before minDate's year
                    // yields minDate itself, which need not be day 1.
                    selectedDate.value = (newDate)
                    // Clearing the flag makes the next recomposition show the month grid at the
                    // new date.
                    showYearPicker.value = (false)
                }
            ) else DatePickerMonthBody(
                selectedDate.value,
                minDate ?: NepaliDateConstants.minNepaliDate,
                maxDate ?: NepaliDateConstants.maxNepaliDate,
                highlightDays,
                disableDays,
                { date: NepaliDate -> selectedDate.value = date }
            )
            DatePickerDialogButtons(
                {
                    // The selection is reported before dismissing; cancel only dismisses and
                    // leaves selectedDate as the user last changed it.
                    onDateSelected(selectedDate.value)
                    onDismiss.invoke()
                },
                { onDismiss.invoke() }
            )
        }
    }
}
