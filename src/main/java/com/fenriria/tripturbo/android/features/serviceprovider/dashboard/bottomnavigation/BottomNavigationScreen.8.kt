package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation

import android.content.Context
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.framework.ScreenState

@Composable
fun NavigationGraph(
    navController: NavHostController, context: Context,
    uiState: () -> BottomNavigationState,
    composeViewModel: IBottomNavigationVM
) {
    // Each route here must match a BottomNavigationItem route, or the bar cannot highlight that
    // screen.
    NavHost(navController, startDestination = BottomNavigationItem.Home.route) {
            composable(BottomNavigationItem.Home.route) {
                HomeScreen(navController,composeViewModel,uiState)
            }
            composable(BottomNavigationItem.Booking.route) {
                BookingScreen(navController,composeViewModel,uiState)
            }
            composable(BottomNavigationItem.Scan.route) {
                ScanScreen(uiState)
            }
            composable(BottomNavigationItem.Transaction.route) {
                TransactionScreen(navController, uiState,composeViewModel)
            }
            composable(BottomNavigationItem.Settings.route) {
                SettingsScreen(navController,composeViewModel,uiState)
            }
    }
}
@Composable
fun BottomNavigationBar(navController: NavController, onclick: (Int, String) -> Unit) {
    // List order sets the index passed to onclick. Reordering items changes which index each tab
    // reports.
    val items = listOf(
        BottomNavigationItem.Home,
        BottomNavigationItem.Booking,
        BottomNavigationItem.Scan,
        BottomNavigationItem.Transaction,
        BottomNavigationItem.Settings
    )
    BottomNavigation(backgroundColor = Color.White,
        contentColor = Color.Red) {
        // Observed as state, so the highlight follows every back-stack change, including back
        // presses.
        val navBackStackEntry by navController.currentBackStackEntryAsState()
        // This is null before the graph has a destination, and then no item is selected.
        val currentRoute = navBackStackEntry?.destination?.route
        items.forEachIndexed { index, item ->
            val activeColor = colorResource(R.color.red)
            val inactiveColor = colorResource(R.color.gray_dark)
            BottomNavigationItem(
                selected = currentRoute == item.route,
                onClick = { onItemClick(onclick, index, item) },
                icon = { BottomNavigationIcon(index, currentRoute, item) },
                label = { BottomNavigationLabel(currentRoute, item) },
                alwaysShowLabel = true, selectedContentColor = activeColor,
                unselectedContentColor = inactiveColor
            )
        }
    }
}
// Shows the loading state and requests company and upcoming booking data once.
@Composable
private fun InitDependency(
    uiState: () -> BottomNavigationState,
    viewModel: IBottomNavigationVM
) {
    // Keyed on Unit, so this runs once each time the composable enters composition. It runs again
    // only if it leaves and comes back.
    DisposableEffect(Unit) {
        // The loading state is set before either request starts, so the screen shows loading
        // before any result can arrive.
        uiState().isLoading.value = ScreenState.LOADING(true)
        viewModel.CheckCompany()
        viewModel.GetUpcommingBookingList()
        // DisposableEffect requires an onDispose block. Nothing is undone when this leaves
        // composition.
        onDispose {}
    }
}
