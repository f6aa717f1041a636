/*
 * Renders the transaction tab by passing the shared navigation controller, a state lambda and the
 * view model to TransactionScreen. The wrapping lambda forwards each call to uiState, so
 * TransactionScreen always reads the current state and this route holds no copy of it.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.transaction.TransactionScreen

internal class NavigationGraphTransactionRoute(
    private val navController: NavHostController,
    private val uiState: () -> BottomNavigationState,
    private val composeViewModel: IBottomNavigationVM
) {
    @OptIn(ExperimentalAnimationApi::class)
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        TransactionScreen(
            navHostController = navController,
            uiState = { uiState() },
            composeViewModel = composeViewModel
        )
    }
}
