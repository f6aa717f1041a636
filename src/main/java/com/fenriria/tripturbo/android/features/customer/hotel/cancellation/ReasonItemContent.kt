/*
 * Renders one cancellation-reason row of a lazy list: it looks up the reason by index and wires
 * the row's selection into shared state.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.cancellation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import com.fenriria.tripturbo.android.features.customer.hotel.hotel_history.HotelHistoryVM.State.CancellationReason

private class ReasonItemContent(
    private val items: List<CancellationReason>,
    private val selectedReasonDelegate: MutableIntState,
    private val screenState: HotelTicketCancellationVM.State,
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        i: Int
    ) {
        // The index must lie within items, or the list lookup throws.
        val reason = items[i]
        // Reading intValue here makes the row recompose when the selected index changes, so its
        // highlight follows the choice.
        CancellationReasonItem(
            item = reason,
            index = i,
            selectedReason = selectedReasonDelegate.intValue,
            onItemSelected = ReasonSelectedAction(
                screenState = screenState,
                selectedReasonDelegate = selectedReasonDelegate
            )
        )
    }
}
