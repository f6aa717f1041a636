/*
 * Composable wrapper that renders the pricing tab inside a lazy list item. Only the state provider
 * is passed on, with no view model.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.fenriria.tripturbo.android.features.customer.activity.activity_detail.pricingScreen.NewPricingScreen

internal class PricingTabItem(
    private val uiState: () -> CustomerActivityDetailState
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        NewPricingScreen({ uiState() })
    }
}
