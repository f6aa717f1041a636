/*
 * Home tab destination: when the NavHost shows this route, it draws HomeScreen with the nav
 * controller, view model and state provider given at construction.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.home.HomeScreen

internal class HomeDestination(
    private val navController: NavHostController,
    private val composeViewModel: IBottomNavigationVM,
    private val uiState: () -> BottomNavigationState
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The provider is wrapped in a remembered lambda, rebuilt only when a different uiState
        // object is passed.
        HomeScreen(navController, composeViewModel, remember(uiState) { { uiState() } })
    }
}
