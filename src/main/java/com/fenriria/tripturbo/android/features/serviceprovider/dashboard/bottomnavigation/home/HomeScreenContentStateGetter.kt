/*
 * A getter that returns the BottomNavigationState captured at construction, so every call yields
 * that same instance.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.home

import com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.BottomNavigationState

private class HomeScreenContentStateGetter(
    private val state: BottomNavigationState,
) : Function0<BottomNavigationState> {
    override fun invoke(): BottomNavigationState = state
}
