package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchRequest

@Composable
fun DomesticFlightListScreen(
    viewModel: DomesticFlightListVM,
    navController: NavHostController,
    flightRequest: DomesticFlightSearchRequest,
    departure: String,
    arrival: String,
    dataReturn: String?,
) {
    val context = LocalContext.current

    // uiStateUI emits a state holder whose fields are flows of their own. Each collector below is
    // bound to the holder current at this composition, so a new holder re-subscribes all of them.
    val uiState by viewModel.uiStateUI.collectAsState()
    val isLoadingState by uiState.isLoading.collectAsState()
    val isErrorState by uiState.isError.collectAsState()
    val pickFlightDetailState by uiState.showPickFlightDetail.collectAsState()
    val pickBsBookState by uiState.showPickBSBook.collectAsState()
    val flightFilterDialogueState by uiState.showFlightFilterDialogue.collectAsState()
    val routeToBookActivityState by uiState.routeToBookActivity.collectAsState()
    val routeToBookActivityRoundTripState by uiState.routeToBookActivityRoundTrip.collectAsState()
    val noDataFoundState by uiState.noDataFound.collectAsState()
    val noDataFoundRoundTripState by uiState.noDataFoundRoundTrip.collectAsState()
    val addPhoneNumberDialogueState by uiState.showAddPhoneNumberDialogue.collectAsState()
    val verificationDialogState by uiState.showVerificationDialog.collectAsState()

    val composeViewModel = viewModel.composeViewModel

    InitDependency(
        viewModel = viewModel,
        flightRequest = flightRequest,
        departure = departure,
        arrival = arrival,
        dataReturn,
        composeViewModel = composeViewModel
    )

    ManageScreenState(
        isLoading = isLoadingState,
        isError = isErrorState,
        uiState = { uiState },
        navController = navController,
        showFlightFilterDialogue = flightFilterDialogueState,
        routeToBookActivity = routeToBookActivityState,
        context = context,
        routeToBookActivityRoundTrip = routeToBookActivityRoundTripState,
        composeViewModel = viewModel.composeViewModel,
        showAddPhoneNumberDialogue = addPhoneNumberDialogueState,
        showVerificationDialog = verificationDialogState
    )

    ScaffoldScreen(
        context = context,
        uiState = { uiState },
        pickFlightDetail = pickFlightDetailState,
        pickBsBook = pickBsBookState,
        noDataFound = noDataFoundState,
        noDataFoundRoundTrip = noDataFoundRoundTripState,
        composeViewModel = viewModel.composeViewModel,
        isLoading = isLoadingState
    )
}
