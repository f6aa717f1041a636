/*
 * Renders one row of a paged ticket history inside a lazy list, passing the ticket and two
 * callbacks to the option-menu item. One callback writes the provider company into shared screen
 * state and raises the rating dialog; the other marks the ticket as selected and opens the detail
 * dialog. Both dialogs read state the caller owns, so this row only writes to it and shows nothing
 * itself.
 */
package com.fenriria.tripturbo.android.features.customer.activity.dialogue

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems

import com.fenriria.tripturbo.android.features.customer.activity.activitybookingHistory.ActivityBookingHistoryScreenState
import com.fenriria.tripturbo.android.features.customer.activity.activitybookingHistory.ActivityBookingHistoryState
import com.fenriria.tripturbo.shared.dto.customer.PaginatedActivityTicketList

@Composable
internal fun LazyItemScope.CompleteActivityHistoryItemContent(
    offset: Int,
    list: LazyPagingItems<PaginatedActivityTicketList.Result>,
    uiState: () -> ActivityBookingHistoryState,
    selectedTicket: MutableState<PaginatedActivityTicketList.Result?>,
    isDetailDilogOpen: MutableState<Boolean>
) {
    // Indexing LazyPagingItems can return null for a slot whose page has not loaded yet; such a
    // slot renders nothing, not even the spacer.
    list[offset]?.let { ticket ->
        TicketItemWithOptionMenu(
            ticket,
            {
                // Rate the company that provided the booked activity
                uiState().serviceAndProviderDetail.value = ticket.bookingOf?.companyObj
                // If bookingOf is null, the stored provider becomes null while the dialog still
                // opens.
                uiState().isShowRatingAndReviewDialog.value =
                    ActivityBookingHistoryScreenState.ShowRatingAndReviewDialog(true)
            },
            {
                selectedTicket.value = ticket
                isDetailDilogOpen.value = true
            }
        )
        Spacer(Modifier.padding(vertical = 4.dp))
    }

}
