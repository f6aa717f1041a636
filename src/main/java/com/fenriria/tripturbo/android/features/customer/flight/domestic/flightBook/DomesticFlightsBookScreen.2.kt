package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.extension.getActivity
import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchResponse
import com.fenriria.tripturbo.shared.dto.FlightReserveResponse

@Composable
fun DomesticFlightBookScreen(
    // region Params
    viewModel: DomesticFlightBookVM,
    navController: NavHostController,
    flightData: DomesticFlightSearchResponse.FlightsData,
    data: DomesticFlightSearchResponse.FlightsData?,
    passengerNationality:String,
    agencyCommission: String,
    returnAgencyCommission: String,
    flightReserved:FlightReserveResponse
    // endregion
) {
    // region Dependency
    val context = LocalContext.current
    val uiState by viewModel.uiStateUI.collectAsState()
    // uiState holds its own flows, so each field is collected separately; when uiState emits a new
    // object these collectors switch to its flows.
    val isLoading by uiState.isLoading.collectAsState()
    val isError by uiState.isError.collectAsState()
    val isEsewaPaymentOpen by uiState.isEsewaPaymentOpen.collectAsState()
    val isMelderelPaymentOpen by uiState.isMelderelPaymentOpen.collectAsState()
    val successBooking by uiState.successBooking.collectAsState()
    val isSelectPaymentOptions by uiState.isSelectPaymentOptions.collectAsState()
    val isHblCardPaymentOpen by uiState.isHblCardPaymentOpen.collectAsState()
    val isNabilCardPaymentOpen by uiState.isNabilCardPaymentOpen.collectAsState()
    val isCurrencySelectionHblDialogOpen by uiState.isCurrencySelectionHblDialogOpen.collectAsState()
    val isViewTAndC by uiState.isViewTAndC.collectAsState()
    val passengerAddedComplete by uiState.passengerAddedComplete.collectAsState()
    val isCancelled by uiState.isCancelled.collectAsState()

    // Back first leaves the passenger-added step; otherwise it closes the activity.
    BackHandler(true) {
        if (passengerAddedComplete){
            // Writing the flow directly recomposes this screen, so the next back press reaches the
            // finish branch instead.
            uiState.passengerAddedComplete.value=false

        }
        else{
            // The handler is always enabled, so system back is always consumed; if no activity is
            // found, the press does nothing.
            context.getActivity()?.finish()
        }

    }

    // This call is made on every recomposition of the screen. flightData is required, while data
    // may be null.
    InitDependency(viewModel, flightData = flightData, data, context, passengerNationality = passengerNationality, agencyCommission = agencyCommission, returnAgencyCommission = returnAgencyCommission, flightReserved = flightReserved)
    // endregion
    ManageScreenState(
        context = context,
        uiState = { uiState },
        loadingState = isLoading,
        errorState = isError,
        navController = navController,
        success = successBooking,
        esewaPaymentOpen = isEsewaPaymentOpen,
        selectPaymentOptionOpen = isSelectPaymentOptions,
        melderelPaymentOpen = isMelderelPaymentOpen,
        composeViewModel = viewModel.composeViewModel,
        tAndCSelected = isViewTAndC,
        isHblCreditCardPaymentOpen = isHblCardPaymentOpen,
        isNabilCreditCardPaymentOpen = isNabilCardPaymentOpen,
        hblCurrencySwitchOpen = isCurrencySelectionHblDialogOpen,
        isCancelled = isCancelled,
        passengerNationality = passengerNationality

    )
    // An eSewa tap triggers the booking-creation event on the compose view model.
    ScaffoldScreen(context, uiState = { uiState }, onEsewaPaymentClick = { viewModel.composeViewModel.eventOnCreateDomesticFlightBooking() }, composeViewmodel = viewModel.composeViewModel)
}
