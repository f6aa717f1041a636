/*
 * Builds lazy-list content with one booking ticket row per Tix. Each row collects the selected
 * booking and the booking list from the screen state, so a change in either recomposes every
 * visible row.
 */
package com.fenriria.tripturbo.android.features.customer.activity.dialogue

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember

import com.fenriria.tripturbo.android.features.customer.activity.activitybookingHistory.ActivityBookingHistoryState
import com.fenriria.tripturbo.shared.dto.customer.PaginatedActivityBookingList

internal fun ticketListLazyColumnContent(
    list: List<PaginatedActivityBookingList.Result.Tix>,
    uiState: () -> ActivityBookingHistoryState,
    onClickDownload: (String) -> Unit
): LazyListScope.() -> Unit = {
    items(list) { ticket ->
        val selectedItem = uiState().selectedBookingItem.collectAsState().value
        val bookingList = uiState().activityBookinggList.collectAsState().value
        // The remember keyed on onClickDownload keeps the same wrapper lambda across
        // recompositions until the handler itself changes.
        BookingTicketItem(
            ticket,
            selectedItem,
            remember(onClickDownload) { { url: String -> onClickDownload(url) } },
            bookingList
        )
    }
}
