/*
 * Builds the international flight search screen from view-model state. The top-level composable
 * collects the UI state StateFlow, then the loading and error flows held inside that state. It
 * passes these, with the nav controller and the view model's composeViewModel, to a state-handling
 * composable and then to a Scaffold wrapper. Composition runs InitDependency, ManageScreenState
 * and ScaffoldScreen in that order.
 */
package com.fenriria.tripturbo.android.features.customer.flight.international

import android.content.Context
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.framework.ScreenState

@Composable
fun InternationalFlightScreen(viewModel: InternationalFlightSearchVm, navController: NavHostController) {

    val context = LocalContext.current
    val uiState by viewModel.uiStateUI.collectAsState()
    // These flows are read from the current uiState, so a newly emitted state object restarts
    // collection on its own flows.
    val isLoading by uiState.isLoading.collectAsState()
    val isError by uiState.isError.collectAsState()

    InitDependency()

    ManageScreenState(
        context,
        { uiState },
        navController,
        isLoading,
        isError,
        viewModel.composeViewModel
    )

    ScaffoldScreen(context, viewModel.composeViewModel, { uiState })
}

@Composable
fun ScaffoldScreen(
    context: Context,
    viewModel: IInternationalFlightSearchVM,
    uiState: () -> InternationalFlightSearchState
) {
    Scaffold(
        content = {

        })
}

@Composable
fun ManageScreenState(
    context: Context,
    uiState: () -> InternationalFlightSearchState,
    navHostController: NavHostController,
    isLoading: ScreenState.LOADING?,
    isError: ScreenState.ERROR?,
    viewModel: IInternationalFlightSearchVM
) {

}

@Composable
fun InitDependency() {

}
