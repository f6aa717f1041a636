/*
 * Gives a state-producing function a second distinct type, and each call is forwarded unchanged to
 * the wrapped function.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_detail.pricingScreen

import com.fenriria.tripturbo.android.features.customer.activity.activity_detail.CustomerActivityDetailState

internal class TabContentUiState2(
    private val uiState : () -> CustomerActivityDetailState ,
) :  () -> CustomerActivityDetailState by uiState
