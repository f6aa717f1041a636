/*
 * Click handler for one day cell: stores the cell's day number in the shared selectedItem state
 * first, then sends the full date to onDaySelected.
 */
package np.com.kirangyawali.composeNepaliDate.ui.date

import androidx.compose.runtime.MutableState
import np.com.kirangyawali.composeNepaliDate.date.NepaliDate

internal class MonthDaysViewItemClick(
    private val day: Int,
    private val onDaySelected: (NepaliDate) -> Unit,
    private val date: NepaliDate,
    private val selectedItem: MutableState<Int?>,
) : () -> Unit {
    override fun invoke() {
        selectedItem.value = day
        onDaySelected(date)
    }
}
