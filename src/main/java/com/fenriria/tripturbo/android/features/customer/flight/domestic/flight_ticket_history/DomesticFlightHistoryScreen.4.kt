package com.fenriria.tripturbo.android.features.customer.flight.domestic.flight_ticket_history

import android.content.Context
import androidx.compose.foundation.Spacer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Scrollable list of upcoming bookings, one option-menu item per booking.
@Composable
fun UpComingFlightHistory(
    uiState: () -> DomesticFlightHistoryState,
    context: Context,
    noDataFoundUpcoming: DomesticFlightHistoryScreenState.NoDataFound?,
    composeViewmodel: IDomesticFlightHistoryVm,
) {
    // Because verticalScroll is not lazy, every booking is composed at once.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null list renders an empty column. isCompleted needs an exact, case-sensitive
        // "Completed".
        uiState().flightList.collectAsState().value?.forEach {history->
            HistoryItemWithOptionMenu(
                history = history,
                isCompleted = history.currentStatus=="Completed",
                onCancel = { composeViewmodel.eventOnCancelRequest(history) },
                onReschedule = { composeViewmodel.eventOnRescheduleRequest(history) },
                onPdf = {
                    if (it != null) {
                        // The PDF view opens only when onPdf passes a non-null value. Null is
                        // ignored and leaves showPdfView as it was.
                        uiState().showPdfView.value =
                            DomesticFlightHistoryScreenState.PDFView(true, history)
                    }
                },
                context=context
            )
            // Padding on an empty Spacer gives it 4dp above and 4dp below, so an 8dp gap follows
            // every item, including the last one.
            Spacer(modifier = Modifier.padding(horizontal = 0.dp, vertical = 4.dp))
        }
    }
}
