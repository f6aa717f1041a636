/*
 * Sealed base for add-service screen states, each instance carrying a nullable flow that signals
 * routing to pricing.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.service

import com.fenriria.tripturbo.android.framework.ScreenState

import kotlinx.coroutines.flow.MutableStateFlow

sealed class AddServiceScreenState : ScreenState() {
    val routeToPricing = MutableStateFlow<GoToPricing?>(null)
    data class GoToPricing(val run: Boolean) : ScreenState()
}
