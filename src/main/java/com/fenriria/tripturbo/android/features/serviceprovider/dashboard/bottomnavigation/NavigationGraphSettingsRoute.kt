/*
 * Renders the settings tab by handing the shared navigation controller, the view model and a state
 * lambda to SettingsScreen. The state is passed as a fresh lambda that forwards to uiState on
 * every call, so SettingsScreen reads the latest state each time rather than a value fixed here.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.settings.SettingsScreen

internal class NavigationGraphSettingsRoute(
    private val navController: NavHostController,
    private val composeViewModel: IBottomNavigationVM,
    private val uiState: () -> BottomNavigationState
) {
    @OptIn(ExperimentalAnimationApi::class)
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        SettingsScreen(
            navHostController = navController,
            composeViewModel = composeViewModel,
            uiState = { uiState() }
        )
    }
}
