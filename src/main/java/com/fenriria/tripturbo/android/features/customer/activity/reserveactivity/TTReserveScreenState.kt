/*
 * Base state for the reserve screen. It adds a nullable route flow that stays null until a Route
 * value is posted.
 */
package com.fenriria.tripturbo.android.features.customer.activity.reserveactivity

import com.fenriria.tripturbo.android.framework.ScreenState
import kotlinx.coroutines.flow.MutableStateFlow

sealed class TTReserveScreenState : ScreenState() {
    data class Route(val run: Boolean) : ScreenState()

    val isRoute: MutableStateFlow<Route?> = MutableStateFlow(null)
}
