/*
 * Stateless body for the flight sorting dialog: every action is a callback the caller supplies,
 * and the one piece of state, isSortSelected, is read but never written here. Tapping a tab calls
 * showSortSelected or hideSortSelected, and the tab weights and the action rows below change only
 * once the caller updates isSortSelected. Each sort row just invokes its callback, so closing the
 * dialog after a choice is left to those callbacks.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.dialogue

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R

/**
 * Body of the sorting dialog: a header with the flight count and a close icon, the Sort tab (shown
 * while isSortSelected is true) with one row per sort action, and Clear.
 */
@Composable
internal fun FlightSortingDialogueContent(
    isSortSelected: MutableState<Boolean>,
    dismissSortDialogue: () -> Unit,
    flightsCount: Int?,
    clearSortAction: () -> Unit,
    sortByPriceAsc: () -> Unit,
    showSortSelected: () -> Unit,
    hideSortSelected: () -> Unit,
    sortByPriceDesc: () -> Unit,
    noOpFirstAction: () -> Unit,
    noOpSecondAction: () -> Unit,
    noOpThirdAction: () -> Unit,
    sortByDurationAsc: () -> Unit,
    sortByDurationDesc: () -> Unit,
    sortByTicketDesc: () -> Unit,
) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null count shows as "0 Results Found".
            Text("${flightsCount ?: 0} Results Found", fontSize = 14.sp, fontWeight = FontWeight.Bold)
            Icon(Icons.Outlined.Close, "close", Modifier.clickable { dismissSortDialogue() })
        }
        Row(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
            // clickable comes before padding, so the tap target includes the 8dp around each tab;
            // bold marks whichever tab isSortSelected points to.
            Text("Sort", Modifier.clickable { showSortSelected() }.padding(8.dp),
                fontWeight = if (isSortSelected.value) FontWeight.Bold else FontWeight.Normal)
            Text("Filter", Modifier.clickable { hideSortSelected() }.padding(8.dp),
                fontWeight = if (isSortSelected.value) FontWeight.Normal else FontWeight.Bold)
        }
        // With isSortSelected false, only the header and the tabs render.
        if (isSortSelected.value) {
            SortRow("${stringResource(R.string.price)} (low to high)", sortByPriceAsc)
            SortRow("${stringResource(R.string.price)} (high to low)", sortByPriceDesc)
            SortRow("${stringResource(R.string.duration)} (short to long)", sortByDurationAsc)
            SortRow("${stringResource(R.string.duration)} (long to short)", sortByDurationDesc)
            SortRow("${stringResource(R.string.ticket)} (most seats)", sortByTicketDesc)
            SortRow(stringResource(R.string.clear), clearSortAction)
        }
    }
}

@Composable
private fun SortRow(label: String, onClick: () -> Unit) {
    // Here too clickable precedes padding, so the whole full-width row, 12dp padding included,
    // responds to taps.
    Text(label, Modifier.fillMaxWidth().clickable { onClick() }.padding(12.dp), fontSize = 14.sp)
}
