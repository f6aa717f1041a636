/*
 * Adds one lazy-list entry per paged booking, using the paging library's keys and content types,
 * and hands drawing of each entry to ScaffoldBookingItem.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activitybookingHistory

import androidx.compose.foundation.lazy.LazyListScope
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey

import com.fenriria.tripturbo.shared.dto.customer.PaginatedActivityBookingList

/**
 * Entry count comes from itemCount when this lambda runs, reflecting only what is loaded then.
 */
fun ScaffoldBookingList(list: LazyPagingItems<PaginatedActivityBookingList.Result>, uiState: () -> ActivityBookingHistoryState): (LazyListScope) -> Unit = { lazyListScope ->
    lazyListScope.items(
        count = list.itemCount,
        key = list.itemKey(),
        contentType = list.itemContentType(),
        itemContent = ScaffoldBookingItem(list, uiState),
    )
}
