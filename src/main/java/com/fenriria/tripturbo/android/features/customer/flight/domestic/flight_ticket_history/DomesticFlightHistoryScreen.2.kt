package com.fenriria.tripturbo.android.features.customer.flight.domestic.flight_ticket_history

import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.extension.getActivity
import com.fenriria.tripturbo.android.features.customer.home.CustomerDashBoardVMActivity

@Composable
fun DomesticFlightHistoryScreen(
    viewModel: DomesticFlightHistoryVM,
    navController: NavHostController,
    isBookingComplete: Boolean
) {
    val context = LocalContext.current

    // Access StateFlow
    val uiState = viewModel.uiStateUI.collectAsState()

    // Collect each part of the UI state
    val isLoading = uiState.value.isLoading.collectAsState()
    val isError = uiState.value.isError.collectAsState()
    val showCancelRequestDialog = uiState.value.isShowCancelRequestDialog.collectAsState()
    val showRescheduleRequestDialog = uiState.value.isShowRescheduleRequestDialog.collectAsState()
    val cancelConformation = uiState.value.isCancelConformation.collectAsState()
    val reScheduleConformation = uiState.value.isReScheduleConformation.collectAsState()
    val isNoDataFound = uiState.value.isNoDataFound.collectAsState()
    val showPdfView = uiState.value.showPdfView.collectAsState()
    val bookingComplete = uiState.value.isBookingComplete.collectAsState()

    // After a completed booking, back returns to the customer dashboard
    if (bookingComplete.value){
        // Registered only while the booking-complete flag is true; otherwise back falls through to
        // the default handling.
        BackHandler {
            // The dashboard starts before this activity finishes, so back leaves the booking flow;
            // if no activity is found, only the start happens.
            context.startActivity(Intent(context, CustomerDashBoardVMActivity::class.java))
            (context.getActivity())?.finish()
        }
    }
    // Passing uiState::value as a reference lets callees read the current state each time, not a
    // snapshot from this composition.
    InitDependency(uiState::value, viewModel, isBookingComplete)

    ManageScreenState(
        uiState::value, isLoading.value, isError.value, navController, context,
        showCancelRequestDialog.value, cancelConformation.value,
        showRescheduleRequestDialog.value, reScheduleConformation.value,
        viewModel.composeViewModel, showPdfView.value
    )

    ScaffoldScreen(context, uiState::value, navController, isNoDataFound.value, viewModel.composeViewModel, isLoading.value)
}
