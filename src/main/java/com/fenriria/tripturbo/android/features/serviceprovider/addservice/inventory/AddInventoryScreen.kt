package com.fenriria.tripturbo.android.features.serviceprovider.addservice.inventory

import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.extension.getActivity
import com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.BottomNavigationActivity

// Wires the view model state into the screen, handles the back press and
// passes everything on to the screen scaffold.
@Composable
fun AddInventoryScreen(
    navHostController: NavHostController,
    viewModel: AddInventoryVM,
    serviceAndProviderId: Long,
    businessServiceId: Long
) {

    val context = LocalContext.current

    // The UI state is itself emitted by a flow, and its flags are separate flows inside it, so
    // each flag below must be collected to recompose when it changes.
    val uiState by viewModel.uiStateUI.collectAsState()
    val isLoading by uiState.isLoading.collectAsState()
    val isError by uiState.isError.collectAsState()
    val routeToPhotos by uiState.routeToPhotos.collectAsState()
    val isInventoryDialogOpen by uiState.isInventoryDialogOpen.collectAsState()

    BackHandler(false) {
        context.startActivity(Intent(context, BottomNavigationActivity::class.java))
        context.getActivity()?.finish()
    }

    // The state is passed as a lambda rather than a value, so it is read only inside the callee
    // when invoked.
    InitDependency(
        { uiState }, viewModel.composeViewModel, serviceAndProviderId, businessServiceId
    )

    ManageScreenState(
        { uiState },
        viewModel.composeViewModel,
        isError,
        isLoading,
        context,
        navHostController,
        routeToPhotos,
        isInventoryDialogOpen
    )
    ScaffoldScreen(context, { uiState }, viewModel.composeViewModel, navHostController)
}
