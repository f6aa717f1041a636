/*
 * Composable wrapper that renders the FAQs tab content inside a lazy list item and passes on the
 * state provider and the view model.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.fenriria.tripturbo.android.features.customer.activity.activity_detail.faqsScreen.TabContentFAQsScreen

internal class FaqsTabItem(
    private val uiState: () -> CustomerActivityDetailState,
    private val composeViewModel: ICustomerActivityDetailVm
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // State is passed as a lambda, so the tab reads it only when it renders.
        TabContentFAQsScreen(uiState = { uiState() }, composeViewModel = composeViewModel)
    }
}
