/*
 * Composable wrapper that renders the policy tab content inside a lazy list item and passes on the
 * state provider and the view model.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.fenriria.tripturbo.android.features.customer.activity.activity_detail.policyScreen.TabContentPolicyScreen

internal class PolicyTabItem(
    private val uiState: () -> CustomerActivityDetailState,
    private val composeViewModel: ICustomerActivityDetailVm
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // State goes on as a lambda, so it is read only when the tab asks for it.
        TabContentPolicyScreen(uiState = { uiState() }, composeViewModel = composeViewModel)
    }
}
