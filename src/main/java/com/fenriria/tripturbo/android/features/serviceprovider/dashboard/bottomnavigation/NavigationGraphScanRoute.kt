/*
 * Renders the scan tab: each time it composes it reads the current state through the supplied
 * lambda and collects its scanActivityResponse flow as Compose state, so ScanScreen recomposes
 * whenever a new response is emitted.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavBackStackEntry

import com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.scan.ScanScreen

internal class NavigationGraphScanRoute(
    private val uiState: () -> BottomNavigationState
) {
    @OptIn(ExperimentalAnimationApi::class)
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // The delegated property gives ScanScreen the latest collected value.
        val scanActivityResponse by uiState().scanActivityResponse.collectAsState()
        ScanScreen(
            response = scanActivityResponse
        )
    }
}
