package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

internal class StartDestinationNavOptions(
    private val navHostController: NavHostController
) : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        // Pop up to the start destination of the graph to
        // avoid building up a large stack of destinations
        // on the back stack as users select items
        navHostController.graph.startDestinationRoute?.let {
            // Skipped when the graph has no start destination route.
            builder.popUpTo(it) {
                saveState = true
            }
        }
        // With single-top off, reselecting the current item pushes a fresh copy above the start
        // destination.
        builder.launchSingleTop = false
        // Restore state when reselecting a previously selected item
        builder.restoreState = true
    }
}
