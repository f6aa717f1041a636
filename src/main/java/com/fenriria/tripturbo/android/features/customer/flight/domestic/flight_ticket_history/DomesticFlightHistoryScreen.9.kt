package com.fenriria.tripturbo.android.features.customer.flight.domestic.flight_ticket_history

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

// Pushes the booking-complete flag into the UI state and requests the data once
// on first composition.
@Composable
private fun InitDependency(
    uiState: () -> DomesticFlightHistoryState,
    viewModel: DomesticFlightHistoryVM,
    isBookingComplete: Boolean,
) {
    // Keyed on Unit, so later isBookingComplete changes are ignored until this leaves and
    // re-enters composition.
    LaunchedEffect(Unit) {
        uiState().isBookingComplete.value = isBookingComplete
        viewModel.composeViewModel.eventOnFetchData()
    }
}
