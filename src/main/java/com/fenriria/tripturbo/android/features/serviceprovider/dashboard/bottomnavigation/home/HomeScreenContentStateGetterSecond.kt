/*
 * A second getter with the same behaviour: it hands back the BottomNavigationState passed in,
 * never reading a fresh one.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.home

import com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.BottomNavigationState

private class HomeScreenContentStateGetterSecond(
    private val state: BottomNavigationState,
) : Function0<BottomNavigationState> {
    override fun invoke(): BottomNavigationState = state
}
