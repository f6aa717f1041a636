/*
 * Returns a click handler that makes the given booking the selected item in the screen state.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activitybookingHistory

import com.fenriria.tripturbo.shared.dto.customer.PaginatedActivityBookingList

fun ScaffoldSelectBooking(uiState: () -> ActivityBookingHistoryState, booking: PaginatedActivityBookingList.Result): () -> Unit = {
    if (uiState().selectedBookingItem.value != booking) {
        uiState().selectedBookingItem.value = booking
    }
}
