package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation

internal class ScaffoldStateProvider1(
    private val uiState: () -> BottomNavigationState
) {
    /**
     * Returns the current bottom-navigation state by calling the supplied lambda each time.
     */
    operator fun invoke(): BottomNavigationState = uiState()
}
