/*
 * Holds the observable UI flags for the domestic flight history screen: cancel and reschedule
 * request dialogs, their confirmation dialogs, a PDF view, and an empty-list marker for each
 * booking list. Each flag is a MutableStateFlow that starts at null, so collectors see no pending
 * dialog or empty state until a value is set. Each payload class pairs a run flag with an optional
 * booking or cancel request, so one emitted value both switches a view and carries its data.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flight_ticket_history

import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.dto.customer.CancelFlightTicket
import com.fenriria.tripturbo.shared.dto.customer.DomesticFlightBookingHistory
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Being sealed, this class can only be subclassed in this package and module, as the concrete
 * screen state does.
 */
sealed class DomesticFlightHistoryScreenState : ScreenState() {
    val isShowCancelRequestDialog = MutableStateFlow<ShowCancelRequestDialog?>(null)
    val isShowRescheduleRequestDialog = MutableStateFlow<ShowRescheduleRequestDialog?>(null)
    val noDataFoundUpcoming = MutableStateFlow<NoDataFound?>(null)
    val isNoDataFound = MutableStateFlow<NoDataFound?>(null)
    val noDataFoundCancel = MutableStateFlow<NoDataFound?>(null)
    val noDataFoundComplete = MutableStateFlow<NoDataFound?>(null)
    val isCancelConformation = MutableStateFlow<ShowCancelConformationDialog?>(null)
    val isReScheduleConformation = MutableStateFlow<ShowReScheduleConformationDialog?>(null)
    val showPdfView = MutableStateFlow<PDFView?>(null)

    /**
     * These nested payloads extend ScreenState directly, not this sealed class.
     */
    data class ShowCancelConformationDialog(
        val run: Boolean,
        val request: CancelFlightTicket? = null
    ) : ScreenState()

    data class ShowCancelRequestDialog(
        val run: Boolean,
        val item: DomesticFlightBookingHistory? = null
    ) : ScreenState()

    data class PDFView(
        val run: Boolean,
        val link: DomesticFlightBookingHistory? = null
    ) : ScreenState()

    data class ShowRescheduleRequestDialog(
        val run: Boolean,
        val item: DomesticFlightBookingHistory? = null
    ) : ScreenState()

    data class ShowReScheduleConformationDialog(
        val run: Boolean,
        val request: CancelFlightTicket? = null
    ) : ScreenState()

    data class NoDataFound(
        val run: Boolean
    ) : ScreenState()
}
