package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.rememberNavController
import com.fenriria.tripturbo.android.extension.getActivity
import com.fenriria.tripturbo.android.vm.CommonVM

@Composable
fun BottomNavigationScreen(
    viewModel: BottomNavigationVM,
    commonVM: CommonVM
) {

    // One controller goes to both ManageScreenState and ScaffoldScreen, so state-driven navigation
    // and the scaffold share a back stack.
    val controller = rememberNavController()

    val context = LocalContext.current
    val uiState by viewModel.uiStateUI.collectAsState()
    // Each uiState field is its own flow; a new holder from uiStateUI makes these collect its
    // fields instead.
    val loadingState by uiState.isLoading.collectAsState()
    val errorState by uiState.isError.collectAsState()
    val enrollmentErrorState by uiState.isEnrollmentError.collectAsState()
    val ticketScanDataState by uiState.showTicketScanData.collectAsState()
    val routeToLoginState by uiState.routeToLogin.collectAsState()
    val tAndCDialogState by uiState.isShowTAndCDialog.collectAsState()
    val supportDialogState by uiState.isSupportDialogOpen.collectAsState()
    val logoutDialogState by uiState.isLogout.collectAsState()
    val ticketListDialogState by uiState.isTicketListDialogOpen.collectAsState()

    // Back press closes the hosting activity
    BackHandler {
        // With no activity found, the press is still consumed and nothing happens.
        getActivity(context)?.finish()
    }

    // The { uiState } lambda lets callees read the holder current when invoked.
    InitDependency({ uiState }, viewModel.composeViewModel)

    ManageScreenState(
        context,
        { uiState },
        loadingState,
        errorState,
        enrollmentErrorState,
        ticketScanDataState,
        controller,
        routeToLoginState,
        tAndCDialogState,
        supportDialogState,
        logoutDialogState,
        ticketListDialogState,
        viewModel.composeViewModel
    )

    ScaffoldScreen(context, controller, { uiState }, viewModel.composeViewModel)
}
