/*
 * Supplies the Compose content for the customer home navigation destination. It passes the held
 * controller, context, state reader and view model through to CustomerHomeScreen.
 */
package com.fenriria.tripturbo.android.features.customer.home

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.features.customer.home.dashboard.home.CustomerHomeScreen

internal class CustomerHomeNavigationEntry(
    private val navController: NavHostController,
    private val context: Context,
    private val uiState: () -> CustomerDashBoardVMState,
    private val composeViewModel: ICustomerDashBoard
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        composable: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        CustomerHomeScreen(
            navController = navController,
            context = context,
            uiState = remember(uiState) { { uiState() } },
            composeViewModel = composeViewModel
        )
    }

}
