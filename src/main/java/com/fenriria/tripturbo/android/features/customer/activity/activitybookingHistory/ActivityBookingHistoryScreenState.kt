/*
 * Holds the dialog state for the activity booking history screen. Each nested data class describes
 * one dialog with a run flag, and the cancel and reschedule dialogs also carry an optional ticket.
 * The base class holds one MutableStateFlow per dialog type, each starting at null, and every
 * subclass instance gets its own set of these flows.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activitybookingHistory

import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.dto.customer.PaginatedActivityTicketList

import kotlinx.coroutines.flow.MutableStateFlow

sealed class ActivityBookingHistoryScreenState : ScreenState() {
    /**
     * url and token default to empty strings, but tickets has no default, so every caller must
     * pass it, even as null.
     */
    data class ShowTicketDialog(val run: Boolean, val url: String? = "", val token: String? = "", val tickets: String?) : ScreenState()
    data class ShowRatingAndReviewDialog(val run: Boolean) : ScreenState()
    data class TicketListByBookingDialog(val run: Boolean) : ScreenState()
    data class BookingCancelDialog(val run: Boolean,val ticket: PaginatedActivityTicketList.Result? = null) : ScreenState()
    data class BookingRescheduleDialog(val run: Boolean,val ticket: PaginatedActivityTicketList.Result? = null) : ScreenState()

    val isShowBookingCancelDialog = MutableStateFlow<BookingCancelDialog?>(null)
    val isShowTicketListByBookingDialog = MutableStateFlow<TicketListByBookingDialog?>(null)
    val isShowBookingRescheduleDialog = MutableStateFlow<BookingRescheduleDialog?>(null)
    val isShowRatingAndReviewDialog = MutableStateFlow<ShowRatingAndReviewDialog?>(null)
    val isShowTicketDialog = MutableStateFlow<ShowTicketDialog?>(null)
}
