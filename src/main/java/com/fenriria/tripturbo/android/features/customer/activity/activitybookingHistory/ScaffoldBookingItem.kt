/*
 * Builds the per-index row content for a paged booking list: it looks up the booking at the index,
 * draws its row with cancel, review and view handlers that write into the shared screen state,
 * then adds vertical spacing below it.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activitybookingHistory

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems

import com.fenriria.tripturbo.shared.dto.customer.PaginatedActivityBookingList

/**
 * uiState is a function, so each handler reads the current state at click time rather than when
 * the row was built.
 */
fun ScaffoldBookingItem(list: LazyPagingItems<PaginatedActivityBookingList.Result>, uiState: () -> ActivityBookingHistoryState): @Composable LazyItemScope.(Int) -> Unit = { index ->
    // Items that are not loaded yet are null and render nothing
    list[index]?.let { booking ->
        BookingItem(
            booking = booking,
            onClickCancel = ScaffoldSelectBooking(uiState, booking),
            onClickReview = ScaffoldSelectBookingAndRate(uiState, booking),
            onClickView = ScaffoldSelectBookingAndTickets(uiState, booking),
        )
        // The spacer is inside the let, so placeholder indices add no gap either.
        Spacer(modifier = Modifier.padding(vertical = 4.dp))
    }
}
