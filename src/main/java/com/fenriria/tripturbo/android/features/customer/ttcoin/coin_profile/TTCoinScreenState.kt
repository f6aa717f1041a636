/*
 * Sealed base for the coin screen state, holding three nullable signal flows for showing info,
 * routing to detail and routing to history, each starting at null.
 */
package com.fenriria.tripturbo.android.features.customer.ttcoin.coin_profile

import com.fenriria.tripturbo.android.framework.ScreenState

import kotlinx.coroutines.flow.MutableStateFlow

sealed class TTCoinScreenState: ScreenState() {

    /**
     * Null means no pending signal. The nested data classes extend ScreenState directly, not this
     * sealed class.
     */
    val isShowInfo = MutableStateFlow<ShowInfoDetail?>(null)

    data class ShowInfoDetail(val run: kotlin.Boolean): ScreenState()

    val isRouteToDetail = MutableStateFlow<RouteToDetail?>(null)

    data class RouteToDetail(val run: Boolean): ScreenState()

    val isRouteToHistory = MutableStateFlow<RouteToHistory?>(null)

    data class RouteToHistory(val run: Boolean): ScreenState()
}
