/*
 * Shows a full-screen white panel with a fixed title bar above a scrolling list of the currently
 * selected booking's tickets. The selection is collected as Compose state, so the list redraws
 * when it changes, and the download callback goes unchanged to the row builder.
 */
package com.fenriria.tripturbo.android.features.customer.activity.dialogue

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.component.TopBar
import com.fenriria.tripturbo.android.features.customer.activity.activitybookingHistory.ActivityBookingHistoryState

/**
 * The state is passed as a provider lambda and called during composition, not held as a captured
 * value.
 */
@Composable
fun TicketListDialogContent(
    uiState: () -> ActivityBookingHistoryState,
    onClickDownload: (String) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = colorResource(id = R.color.white)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TopBar(
            text = "Ticket Details",
        )
        // If no booking is selected or its ticket list is null, only the top bar appears; an empty
        // list gives an empty LazyColumn.
        uiState().selectedBookingItem.collectAsState().value?.ticketList?.let { ticketList ->
            LazyColumn(
                modifier = Modifier.padding(top = 4.dp),
                content = ticketListLazyColumnContent(
                    list = ticketList,
                    uiState = uiState,
                    onClickDownload = onClickDownload
                )
            )
        }
    }
}
