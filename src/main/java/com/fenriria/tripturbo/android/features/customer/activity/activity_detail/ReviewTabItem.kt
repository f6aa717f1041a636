/*
 * Composable wrapper that renders the review tab content inside a lazy list item and passes on the
 * state provider and the view model.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.fenriria.tripturbo.android.features.customer.activity.activity_detail.reviewScreen.TabContentReviewScreen

internal class ReviewTabItem(
    private val uiState: () -> CustomerActivityDetailState,
    private val composeViewModel: ICustomerActivityDetailVm
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The extra lambda means the state is read only when the review content reads it.
        TabContentReviewScreen(uiState = { uiState() }, composeViewModel = composeViewModel)
    }
}
