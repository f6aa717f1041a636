/*
 * Returns a click handler that selects the booking if needed, then opens the rating and review
 * dialog through its show-state.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activitybookingHistory

import com.fenriria.tripturbo.shared.dto.customer.PaginatedActivityBookingList

fun ScaffoldSelectBookingAndRate(uiState: () -> ActivityBookingHistoryState, booking: PaginatedActivityBookingList.Result): () -> Unit = {
    if (uiState().selectedBookingItem.value != booking) {
        uiState().selectedBookingItem.value = booking
    }
    uiState().isShowRatingAndReviewDialog.value = ActivityBookingHistoryScreenState.ShowRatingAndReviewDialog(true)
}
