/*
 * Composable wrapper that renders the overview tab content inside a lazy list item. It passes on
 * the state provider, the Android context and the view model.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_detail

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.fenriria.tripturbo.android.features.customer.activity.activity_detail.overview.TabContentOverviewScreen

internal class OverviewTabItem(
    private val uiState: () -> CustomerActivityDetailState,
    private val context: Context,
    private val composeViewModel: ICustomerActivityDetailVm
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Wrapping uiState in a new lambda means the state is read only when the tab content reads
        // it.
        TabContentOverviewScreen(
            uiState = { uiState() },
            context = context,
            composeViewModel = composeViewModel
        )
    }
}
