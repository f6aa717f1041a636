/*
 * Builds the pages of a lazy row from the shared dateRangeState list, one padded column per
 * YearMonth. Each column holds a weekday header and that month's day grid. The min/max bounds and
 * the highlighted and disabled days are passed unchanged to every month. A day picked on any page
 * goes to the single selectedDate callback.
 */
package np.com.kirangyawali.composeNepaliDate.ui.date

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import np.com.kirangyawali.composeNepaliDate.date.NepaliDate
import np.com.kirangyawali.composeNepaliDate.date.YearMonth

// One page per month: weekday header followed by the month's days.
internal class DatePickerMonthBodyLazyRowContent(
    private val minDate: NepaliDate,
    private val maxDate: NepaliDate,
    private val highlightDays: List<NepaliDate>,
    private val disableDays: List<NepaliDate>,
    private val selectedDate: (NepaliDate) -> Unit,
    private val dateRangeState: MutableState<List<YearMonth>>
) : (LazyListScope) -> Unit {

    override fun invoke(lazyRow: LazyListScope) {
        // Reading dateRangeState.value here ties the row's items to that state's current list. No
        // key is given, so items are identified by position.
        lazyRow.items(dateRangeState.value) { yearMonth ->
            Column(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                DayOfWeekView()
                // selectedDate::invoke passes a bound reference to the callback's invoke rather
                // than the callback object itself.
                MonthDaysView(
                    yearMonth,
                    minDate,
                    maxDate,
                    highlightDays,
                    disableDays,
                    selectedDate::invoke,
                )
            }
        }
    }
}
