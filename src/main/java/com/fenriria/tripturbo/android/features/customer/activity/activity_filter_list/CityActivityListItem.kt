/*
 * Draws one row of a paged activity list. It looks up the activity at the given index and shows it
 * with a click handler that reports that activity to the view model.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_filter_list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems

import com.fenriria.tripturbo.shared.dto.customer.PagingActivitiesByCities

class CityActivityListItem(
    val list: LazyPagingItems<PagingActivitiesByCities.Results.TTActivity>,
    val composeViewModel: ICustomerCityActivityVm
) :
    @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val it = list[index]
        // Paged items can be null, for example placeholders that have not loaded yet, and such
        // rows draw nothing.
        if (it != null)
            ActivityItems(
                item = it,
                onClick = ViewModelActivityClick(composeViewModel = composeViewModel)
            )
    }

}
