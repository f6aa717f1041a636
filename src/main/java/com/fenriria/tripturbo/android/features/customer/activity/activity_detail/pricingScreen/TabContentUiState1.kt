/*
 * Wraps a state-producing function under its own type, and each invocation forwards straight to
 * the wrapped function.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_detail.pricingScreen

import com.fenriria.tripturbo.android.features.customer.activity.activity_detail.CustomerActivityDetailState

internal class TabContentUiState1(
    private val uiState: () -> CustomerActivityDetailState,
) : () -> CustomerActivityDetailState by uiState
