package com.fenriria.tripturbo.android.features.serviceprovider.addservice.inventory

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager
import androidx.navigation.NavHostController

// Lays out the inventory sections in order.
@Composable
fun InventoryContent(
    uiState: () -> InventoryState,
    navHostController: NavHostController,
    context: Context,
    localFocusManger: FocusManager,
) {
    // Each section receives a lambda instead of the state, so the read happens inside that section
    // rather than in this function.
    SelectServiceType { uiState() }
    InventoryName({ uiState() }, localFocusManger)
    InventoryImage({ uiState() }, navHostController, context)
    InventoryTotalGivenAndSeat({ uiState() }, localFocusManger)
    SelectBookingType { uiState() }
    InventoryTimeSlots({ uiState() }, context)
}
