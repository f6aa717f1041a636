/*
 * Renders one entry of a lazy year list by looking up the year at the given index and showing it
 * through displayWithLocale. The entry is marked when it equals startDate's year, and a click
 * hands the year value itself to onYearClick.
 */
package np.com.kirangyawali.composeNepaliDate.ui.date

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import np.com.kirangyawali.composeNepaliDate.date.NepaliDate
import np.com.kirangyawali.composeNepaliDate.date.displayWithLocale

class DatePickerYearBodyItemContent(
    private val items: List<Int>,
    private val startDate: NepaliDate,
    private val onYearClick: (itemYearIndex: Int) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // An index outside items throws instead of rendering.
        val currentItem = items[index]
        YearViewItem(
            displayWithLocale(currentItem),
            currentItem == startDate.year,
            onClick = { onYearClick(currentItem) }
        )
    }

}
