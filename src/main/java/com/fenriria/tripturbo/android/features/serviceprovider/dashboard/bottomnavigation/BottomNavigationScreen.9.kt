package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.DialogMessage
import com.fenriria.tripturbo.android.common.LogoutDialog
import com.fenriria.tripturbo.android.common.ProgressScreen
import com.fenriria.tripturbo.android.features.common.CustomerSupportDialog
import com.fenriria.tripturbo.android.features.common.ViewTAndCPage
import com.fenriria.tripturbo.android.features.login.LoginActivity
import com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.dialog.TicketListDialog
import com.fenriria.tripturbo.android.framework.ScreenState.ERROR
import com.fenriria.tripturbo.android.framework.ScreenState.ERRORENROLLMENT
import com.fenriria.tripturbo.android.framework.ScreenState.LOADING
import com.fenriria.tripturbo.android.framework.ScreenState.LOGOUTDIALOG
import com.fenriria.tripturbo.android.utils.CheckAppInstallOrNot
import com.fenriria.tripturbo.android.utils.ToastUtils
import com.fenriria.tripturbo.shared.log.AppLogger

// Shows the screen's dialogs and starts its one-off effects from the screen state.
@Composable
private fun ManageScreenState(
    context: Context,
    uiState: () -> BottomNavigationState,
    loading: LOADING?,
    error: ERROR?,
    enrollmentError: ERRORENROLLMENT?,
    ticketScanData: BottomNavigationScreenState.TicketScanData?,
    navController: NavHostController,
    goToLogin: BottomNavigationScreenState.goToLogin?,
    showTAndCDialog: BottomNavigationScreenState.ShowTAndCDialog?,
    showCustomerSupportDialog: BottomNavigationScreenState.ShowCustomerSupportDialog?,
    logoutDialog: LOGOUTDIALOG?,
    showTicketListDialog: BottomNavigationScreenState.ShowTicketListDialog?,
    viewModel: IBottomNavigationVM
){
    // Each overlay below is drawn only while its state is non-null and run is true. A null state
    // counts as hidden.
    if (loading?.run == true) {
        ProgressScreen(navController, stringResource(R.string.sending_request))
    }
    if (error?.run == true) {
        val msg = error.error
        AppLogger.log("show error message : ${msg.toString()}")
        // The dismiss lambda is remembered per uiState, so recompositions pass the same instance
        // unless uiState changes.
        DialogMessage(
            error.run,
            msg.toString(),
            onDismiss = remember(uiState){
                {uiState().isError.value = ERROR(false)}
            },
            onConfirm = {}
        )
    }

    // Logging out runs only from the dialog's confirm action. Dismissing only resets the flag.
    if (logoutDialog?.run == true) {
        LogoutDialog(logoutDialog.run,
            onLogout = {
                logout(context = context)
            }, onDismiss = remember(uiState){
                {uiState().isLogout.value = LOGOUTDIALOG(false)}
            }
        )
    }

    if (goToLogin?.run == true) {
        // LaunchedEffect(Unit) runs once while this branch stays composed. Resetting routeToLogin
        // to false at the end takes the branch out of composition, so a later true value starts
        // the activity again instead of being ignored.
        LaunchedEffect(Unit) {
            val intent = Intent(context, LoginActivity::class.java)
            context.startActivity(intent)
            uiState().routeToLogin.value = BottomNavigationScreenState.goToLogin(false)
        }
    }

    if (ticketScanData?.run == true) {
        LaunchedEffect(Unit) {
            // The scan data is stored before navigating so that it is already in the state when
            // the Scan destination reads it.
            uiState().scanActivityResponse.value = ticketScanData.data
            // Pops back to the graph's start destination, saving the popped screens' state, and
            // restores any saved Scan state. Repeated scans therefore never stack more than one
            // Scan entry on the back stack.
            navController.navigate(BottomNavigationItem.Scan.route) {
                popUpTo(navController.graph.findStartDestination().id) {
                    saveState = true
                }
                // Reuses Scan when it is already on top instead of pushing a second copy.
                launchSingleTop = true
                restoreState = true
            }
            // Clearing the flag ends this branch, so the effect does not run again for the same
            // scan data.
            uiState().showTicketScanData.value = BottomNavigationScreenState.TicketScanData(false)
        }
    }

    if (showCustomerSupportDialog?.run == true){
        CustomerSupportDialog(
            context = context,
            onDismiss = remember(uiState){
                {uiState().isSupportDialogOpen.value = BottomNavigationScreenState.ShowCustomerSupportDialog(false)}
            }, isDialogOpen = showCustomerSupportDialog.run,
            onFacebook = {
                uiState().isSupportDialogOpen.value = BottomNavigationScreenState.ShowCustomerSupportDialog(false)
                uiState().isLoading.value = LOADING(true)
                val packageName = "com.facebook.orca"
                val isAppInstalled : Boolean = CheckAppInstallOrNot.checkAppInstallOrNotInDevice(context, packageName)
                if (isAppInstalled) {
                    // A failed launch is only logged here. The loading flag is still cleared
                    // below, so the progress screen never stays up.
                    try {
                        val uri = Uri.parse("http://m.me/examplepage")
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        // e.message can be null, and toString() then logs the text "null" instead
                        // of failing.
                        AppLogger.log(e.message.toString())
                    }
                    uiState().isLoading.value = LOADING(false)
                } else {
                    // When the app is missing, the user gets a toast instead of an intent, and
                    // loading is cleared the same way as on success.
                    ToastUtils.showToastMessage(context,"Please Install Messenger First")
                    uiState().isLoading.value = LOADING(false)
                }
            }, onViber = {
                uiState().isSupportDialogOpen.value = BottomNavigationScreenState.ShowCustomerSupportDialog(false)
                uiState().isLoading.value = LOADING(true)
                val packageName = "com.viber.voip"
                val isAppInstalled : Boolean = CheckAppInstallOrNot.checkAppInstallOrNotInDevice(context, packageName)
                if (isAppInstalled) {
                    val uri = Uri.parse("viber://chat?number=%2B10000000000&draft=")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    context.startActivity(intent)
                    uiState().isLoading.value = LOADING(false)
                } else {
                    ToastUtils.showToastMessage(context,"Please Install Viber First")
                    uiState().isLoading.value = LOADING(false)
                }
            }, onWhatsApp = {
                uiState().isSupportDialogOpen.value = BottomNavigationScreenState.ShowCustomerSupportDialog(false)
                uiState().isLoading.value = LOADING(true)
                val packageName = "com.whatsapp"
                val isAppInstalled : Boolean = CheckAppInstallOrNot.checkAppInstallOrNotInDevice(context, packageName)
                if (isAppInstalled) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setData(Uri.parse("https://wa.me/10000000000"))
                    context.startActivity(intent)
                    uiState().isLoading.value = LOADING(false)
                } else {
                    ToastUtils.showToastMessage(context,"Please Install WhatsApp First")
                    uiState().isLoading.value = LOADING(false)
                }
            }, onCall = {
                uiState().isSupportDialogOpen.value = BottomNavigationScreenState.ShowCustomerSupportDialog(false)
                uiState().isLoading.value = LOADING(true)
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in and does not
                    // place the call.
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:000000000"))
                    context.startActivity(intent)
                } catch (e: Exception) {
                    AppLogger.log(e.message.toString())
                }
                uiState().isLoading.value = LOADING(false)
            }, onEmail = {
                uiState().isSupportDialogOpen.value = BottomNavigationScreenState.ShowCustomerSupportDialog(false)
                uiState().isLoading.value = LOADING(true)
                try {
                    // Subject and body are URL-encoded so spaces and reserved characters survive
                    // inside the mailto query.
                    val uris =
                        "mailto:support@app.example" + "?subject=" + Uri.encode("Customer Support") + "&body=" + Uri.encode(
                            ""
                        )
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(uris)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    AppLogger.log(e.message.toString())
                }
                uiState().isLoading.value = LOADING(false)
            }
        )
    }

    if (showTAndCDialog?.run == true){
        ViewTAndCPage(
            isDialogOpen = showTAndCDialog.run,
            url = "https://app.example/terms/",
            onDismiss = remember(uiState){
                {uiState().isShowTAndCDialog.value = BottomNavigationScreenState.ShowTAndCDialog(false)}
            }
        )
    }

    if (showTicketListDialog?.run == true){
        TicketListDialog(
            isDialogOpen = showTicketListDialog.run, onDismiss =  remember(uiState) {
                {uiState().isTicketListDialogOpen.value = BottomNavigationScreenState.ShowTicketListDialog(false)}
            },
            ticketListByBooking = uiState().ticketListByBooking.collectAsState().value
        )
    }
}
