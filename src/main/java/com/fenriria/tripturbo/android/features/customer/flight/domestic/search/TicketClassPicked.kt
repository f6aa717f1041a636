/*
 * Applies a picked ticket class by clearing the ticket sheet flag, hiding the sheet, then storing
 * the chosen value in the shared state.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.search

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
class TicketClassPicked(
    private val scope: CoroutineScope,
    private val uiState: () -> DomesticFlightState,
    private val bottomSheetState: ModalBottomSheetState
) : (String) -> Unit {
    override fun invoke(value:String) {
        scope.launch {
            uiState().showPickBSTicket.value = DomesticFlightScreenState.PickBottomSheetTicket(false)
            bottomSheetState.hide()
            // Runs after hide() returns, so the new class shows only once the sheet has finished
            // closing.
            uiState().ticketClass.value = value
        }
    }
}
