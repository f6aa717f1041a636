package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import com.fenriria.tripturbo.SessionManager
import com.fenriria.tripturbo.android.extension.getActivity
import com.fenriria.tripturbo.android.features.customer.home.CustomerDashBoardVMActivity
import com.fenriria.tripturbo.android.framework.ScreenState

// Clears the stored session, opens the customer dashboard and closes the current activity.
private fun logout(context: Context) {
    val sm = SessionManager.createManager(context)
    // With no manager or no stored session this does nothing: nothing is cleared and no screen
    // opens.
    if (sm?.findOne() != null) {
        sm.deleteAll()
        context.startActivity(
            Intent(
                context,
                CustomerDashBoardVMActivity::class.java
            )
        )
        // If the context has no backing activity, the dashboard still opens but nothing is
        // finished.
        context.getActivity()?.finish()
    }
}
@Composable
fun DashboardViewPreview() {
    // The click handler ignores both arguments, so the preview never navigates.
    BottomNavigationBar(navController = NavController(LocalContext.current), onclick = { _, _ -> })
}

/**
 * These readers return the state's current value, so a call during composition re-runs that
 * composition when the value changes.
 */
private fun readBottomNavigationState(state: State<BottomNavigationState>): BottomNavigationState = state.value

private fun readLoading(state: State<ScreenState.LOADING>): ScreenState.LOADING = state.value

private fun readError(state: State<ScreenState.ERROR>): ScreenState.ERROR = state.value

private fun readErrorEnrollment(state: State<ScreenState.ERRORENROLLMENT>): ScreenState.ERRORENROLLMENT =
    state.value

private fun readTicketScanData(state: State<BottomNavigationScreenState.TicketScanData>): BottomNavigationScreenState.TicketScanData =
    state.value

private fun readGoToLogin(state: State<BottomNavigationScreenState.goToLogin>): BottomNavigationScreenState.goToLogin =
    state.value

private fun readShowTAndCDialog(state: State<BottomNavigationScreenState.ShowTAndCDialog>): BottomNavigationScreenState.ShowTAndCDialog =
    state.value

private fun readShowCustomerSupportDialog(state: State<BottomNavigationScreenState.ShowCustomerSupportDialog>): BottomNavigationScreenState.ShowCustomerSupportDialog =
    state.value

private fun readLogoutDialog(state: State<ScreenState.LOGOUTDIALOG>): ScreenState.LOGOUTDIALOG = state.value

private fun readShowTicketListDialog(state: State<BottomNavigationScreenState.ShowTicketListDialog>): BottomNavigationScreenState.ShowTicketListDialog =
    state.value
