/*
 * Draws the row at a given index of the paged activity list, and sends that row's clicks to the
 * view model through a new ActivityClickHandler.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activitiy_list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import com.fenriria.tripturbo.shared.dto.customer.PagingTrackedActivities

/**
 * Renders one entry of the paged activity list.
 */
private class ActivityListItemContent(
    private val list: LazyPagingItems<PagingTrackedActivities.Results.TTActivity>,
    private val composeViewModel: ICustomerActivity
) {

    @Composable
    fun LazyItemScope.Content(index: Int) {
        // LazyPagingItems returns null for a placeholder that is not loaded yet, and in that case
        // nothing is drawn for the row.
        list[index]?.let {
            ActivityItems(
                item = it,
                onClick = ActivityClickHandler(composeViewModel)
            )
        }
    }
}
