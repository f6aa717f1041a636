/*
 * Lays out a month's items in Compose rows of seven cells, with firstRowTab blank cells before the
 * first item. Each cell is drawn by the caller's view lambda, which gets the item and its 1-based
 * column.
 */
package np.com.kirangyawali.composeNepaliDate.ui.base

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

@Composable
internal fun MonthGridView(
    items: List<Int>,
    firstRowTab: Int,
    view: @Composable (index: Int, sub: Int) -> Unit
) {
    // Counting the blank cells as well makes the row math follow the grid: 30 items with
    // firstRowTab 3 give size 33, rem 5 and row 5.
    val size = items.size + firstRowTab
    val rem = size % 7
    val row = (size / 7) + (if (rem == 0) 0 else 1)

    for (i in 0 until row) {
        // A partly filled last row only holds the remaining items.
        if (i == row - 1 && rem != 0) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                if (rem > 0) {
                    for (j in 0 until rem) {
                        // For that example the last row has i 4 and j 0 to 4, reading items 25 to
                        // 29.
                        view(items[i * 7 + j - firstRowTab], j + 1)
                    }
                }
            }
            continue
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            for (j in 0 until 7) {
                // The first row is offset by empty cells before the first item.
                if (j < firstRowTab && i == 0) {
                    // Each blank cell is one tenth of the screen width in dp.
                    Spacer(modifier = Modifier.width(LocalConfiguration.current.screenWidthDp.dp / 10))
                    continue
                }
                // Subtracting firstRowTab maps a cell to its item, so with a tab of 3 the cell at
                // j 3 in row 0 shows items[0].
                view(items[i * 7 + j - firstRowTab], j + 1)
            }
        }
    }
}
