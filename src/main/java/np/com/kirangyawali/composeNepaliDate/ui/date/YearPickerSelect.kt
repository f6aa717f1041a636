/*
 * Rebuilds the shared selected date when a year is chosen, changing only its year. The new date
 * passes through inBounds with the min/max pair, and fillMissingWeekDayValue then runs on that
 * bounded date rather than on the raw copy.
 */
package np.com.kirangyawali.composeNepaliDate.ui.date

import androidx.compose.runtime.MutableState
import np.com.kirangyawali.composeNepaliDate.date.NepaliDate
import np.com.kirangyawali.composeNepaliDate.date.NepaliDateUtils

// Applies the picked year, kept within the allowed range, and toggles the year picker.
private class YearPickerSelect(
    private val minDate: NepaliDate,
    private val maxDate: NepaliDate,
    private val selectedDate: MutableState<NepaliDate>,
    private val showYearPicker: MutableState<Boolean>
) : (Int) -> Unit {
    override fun invoke(year: Int) {
        selectedDate.value = NepaliDateUtils.fillMissingWeekDayValue(
            selectedDate.value
                .copy(year = year)
                .inBounds(minDate to maxDate)
        )
        // The flag is inverted rather than set to false, so the picker's visibility simply flips
        // on each call.
        showYearPicker.value = !showYearPicker.value
    }
}
