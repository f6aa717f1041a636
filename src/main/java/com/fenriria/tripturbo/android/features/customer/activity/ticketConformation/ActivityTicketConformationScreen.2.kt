package com.fenriria.tripturbo.android.features.customer.activity.ticketConformation

import android.content.Context
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.features.customer.activity.select_services_for_booking.PassengerData
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.dto.customer.CheckAvailabilityResponse

/**
 * Booking confirmation screen that collects the view-model state, starts its dependencies and
 * hands payment, dialog and navigation flags to ManageScreenState.
 */
@Composable
fun ActivityTicketConformationScreen(
    viewModel: ActivityTicketConformationVM,
    navController: NavHostController,
    availableDataResponse: CheckAvailabilityResponse,
    range: CheckAvailabilityResponse.AllRange?,
    selectedCountry: String?,
    passengerData: PassengerData
) {
    val context = LocalContext.current
    val uiState by viewModel.uiStateUI.collectAsState()
    // Each field of the state object is its own flow, so these are collected on top of uiStateUI;
    // a new state object means collecting its fields again.
    val isLoading by uiState.isLoading.collectAsState()
    val isError by uiState.isError.collectAsState()
    val isSelectPaymentOptions by uiState.isSelectPaymentOptions.collectAsState()
    val isEsewaPaymentOpen by uiState.isEsewaPaymentOpen.collectAsState()
    val isMelderelPaymentOpen by uiState.isMelderelPaymentOpen.collectAsState()
    val successBooking by uiState.successBooking.collectAsState()
    val isHblCardPaymentOpen by uiState.isHblCardPaymentOpen.collectAsState()
    val isNabilCardPaymentOpen by uiState.isNabilCardPaymentOpen.collectAsState()
    val isCurrencySelectionHblDialogOpen by uiState.isCurrencySelectionHblDialogOpen.collectAsState()
    val isCancelled by uiState.isCancelled.collectAsState()
    // The screen cannot run without a country, so a null selectedCountry throws
    // NullPointerException here, before any dependency is set up.
    val country = selectedCountry!!

    // Passing the state as a lambda lets the callee read the latest state object on each call.
    InitDependency(
        viewModel,
        { uiState },
        availableDataResponse,
        context,
        country,
        range,
        passengerData
    )

    ManageScreenState(
        context,
        { uiState },
        navController,
        isLoading,
        isError,
        isSelectPaymentOptions,
        isEsewaPaymentOpen,
        successBooking,
        isMelderelPaymentOpen,
        isHblCardPaymentOpen,
        isNabilCardPaymentOpen,
        viewModel.composeViewModel,
        isCurrencySelectionHblDialogOpen,
        country,
        isCancelled
    )

    ScaffoldScreen(context, { uiState }, viewModel.composeViewModel, navController, country)
}

@Composable
fun ScaffoldScreen(
    context: Context,
    uiState: () -> ActivityTicketConformationState,
    composeViewModel: IActivityTicketConformationVm,
    navHostController: NavHostController,
    selectedCountry: String
) {
    Scaffold(
        topBar = {
            // Title is built from the service of the current booking, if any
            val title = "Booking ${uiState().bookingList.collectAsState().value?.service}"
            ActivityBookToolBar({ uiState() }, title, context)
        }
    ) {
        TicketConformationScreen(
            context,
            { uiState() },
            navHostController,
            composeViewModel,
            selectedCountry
        )
    }
}
