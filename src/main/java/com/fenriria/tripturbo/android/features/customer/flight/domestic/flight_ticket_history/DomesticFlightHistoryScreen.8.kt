package com.fenriria.tripturbo.android.features.customer.flight.domestic.flight_ticket_history

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.ConformationDialog
import com.fenriria.tripturbo.android.features.customer.flight.domestic.dialogue.FlightTicketCancelDialogue
import com.fenriria.tripturbo.android.features.customer.flight.domestic.dialogue.FlightTicketHistoryItemDialog
import com.fenriria.tripturbo.android.features.customer.flight.domestic.dialogue.FlightTicketRescheduleDialog
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.dto.customer.CancelFlightTicket
import com.fenriria.tripturbo.shared.log.AppLogger

// Composable that wires the dialogs, error dialog and ticket PDF view for the domestic flight
// history screen from the UI state.
@Composable
private fun ManageScreenState(
    uiState: () -> DomesticFlightHistoryState,
    loading: ScreenState.LOADING,
    error: ScreenState.ERROR?,
    controller: NavHostController,
    context: Context,
    cancelRequestDialog: DomesticFlightHistoryScreenState.ShowCancelRequestDialog?,
    cancelConformationDialog: DomesticFlightHistoryScreenState.ShowCancelConformationDialog?,
    rescheduleRequestDialog: DomesticFlightHistoryScreenState.ShowRescheduleRequestDialog?,
    reScheduleConformationDialog: DomesticFlightHistoryScreenState.ShowReScheduleConformationDialog?,
    vm: IDomesticFlightHistoryVm,
    pdfView: DomesticFlightHistoryScreenState.PDFView?
) {
    // The cancel request dialog shows only while its state is set with run true; item must then be
    // non-null, or the !! below throws.
    if (cancelRequestDialog != null && cancelRequestDialog.run) {
        // Confirming here does not close this dialog; it stays open under the confirmation and is
        // cleared only when the cancel is confirmed.
        FlightTicketCancelDialogue(
            show = cancelRequestDialog.run,
            hideDialog = remember(uiState) { { uiState().isShowCancelRequestDialog.value = DomesticFlightHistoryScreenState.ShowCancelRequestDialog(run = false, item = null) } },
            item = cancelRequestDialog.item!!,
            onPreConform = remember(uiState) { { it: CancelFlightTicket -> uiState().isCancelConformation.value = DomesticFlightHistoryScreenState.ShowCancelConformationDialog(run = true, request = it) } },
            context = context
        )
    }
    // Confirming sends the request, refetches the history, and closes the confirmation, the
    // request dialog and the PDF view. Dismissing closes only the confirmation, so the user
    // returns to the request dialog.
    if (cancelConformationDialog != null && cancelConformationDialog.run) {
        ConformationDialog(
            show = cancelConformationDialog.run,
            onConform = {
                vm.eventOnSendCancelRequest(model = cancelConformationDialog.request!!)
                uiState().isCancelConformation.value = DomesticFlightHistoryScreenState.ShowCancelConformationDialog(run = false, request = null)
                vm.eventOnFetchData()
                uiState().isShowCancelRequestDialog.value = DomesticFlightHistoryScreenState.ShowCancelRequestDialog(run = false, item = null)
                uiState().showPdfView.value=DomesticFlightHistoryScreenState.PDFView(run=false,link = null)
            },
            onDisMiss = remember(uiState) { { uiState().isCancelConformation.value = DomesticFlightHistoryScreenState.ShowCancelConformationDialog(run = false, request = null) } },
            title = "Cancel Ticket"
        )
    }
    // Reschedule follows the cancel flow: a request dialog, then a confirmation, with item
    // required to be non-null while run is true.
    if (rescheduleRequestDialog != null && rescheduleRequestDialog.run) {
        FlightTicketRescheduleDialog(
            show = rescheduleRequestDialog.run,
            hideDialog = remember(uiState) { { uiState().isShowRescheduleRequestDialog.value = DomesticFlightHistoryScreenState.ShowRescheduleRequestDialog(run = false, item = null) } },
            item = rescheduleRequestDialog.item!!,
            onPreConform = remember(uiState) { { it: CancelFlightTicket -> uiState().isReScheduleConformation.value = DomesticFlightHistoryScreenState.ShowReScheduleConformationDialog(run = true, request = it) } },
            context = context
        )
    }
    // Reschedule is sent through the cancel event with reschedule = true, using the same
    // CancelFlightTicket request type.
    if (reScheduleConformationDialog != null && reScheduleConformationDialog.run) {
        ConformationDialog(
            show = reScheduleConformationDialog.run,
            onConform = {
                vm.eventOnSendCancelRequest(model = reScheduleConformationDialog.request!!, reschedule = true)
                uiState().isReScheduleConformation.value = DomesticFlightHistoryScreenState.ShowReScheduleConformationDialog(run = false, request = null)
                uiState().showPdfView.value=DomesticFlightHistoryScreenState.PDFView(run=false,link = null)
                uiState().isShowRescheduleRequestDialog.value = DomesticFlightHistoryScreenState.ShowRescheduleRequestDialog(run = false, item = null)
                vm.eventOnFetchData()
            },
            onDisMiss = remember(uiState) { { uiState().isReScheduleConformation.value = DomesticFlightHistoryScreenState.ShowReScheduleConformationDialog(run = false, request = null) } },
            title = "Re-Schedule Ticket"
        )
    }
    // Hiding resets isError to run = false. The log line runs on every recomposition while the
    // dialog is shown.
    if (error != null && error.run) {
        AppLogger.log("show error message : ${error.error}")
        DialogMessage(
            show = error.run,
            message = error.error.toString(),
            hideDialog = remember(uiState) { { uiState().isError.value = ScreenState.ERROR(run = false) } },
            onConform = {}
        )
    }
    if (pdfView != null && pdfView.run) {
        // The link is read from the showPdfView flow, not from the pdfView parameter; a null link
        // while run is true throws here.
        val link = uiState().showPdfView.collectAsState().value?.link!!
        AppLogger.log("pdf link ${uiState().showPdfView.collectAsState().value?.link!!} ")
        // Cancel and reschedule from the ticket view only open the matching request dialog through
        // the view model.
        FlightTicketHistoryItemDialog(
            show = pdfView.run,
            link = link,
            hideDialog = remember(uiState) { { uiState().showPdfView.value=DomesticFlightHistoryScreenState.PDFView(run=false,link = null) } },
            onCancel = { vm.eventOnCancelRequest(item = it) },
            onReSchedule = { vm.eventOnRescheduleRequest(item = it) }
        )
    }
}
