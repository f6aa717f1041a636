/*
 * Closes the passenger bottom sheet by clearing its show flag in the shared state, then animating
 * the sheet hidden inside the given coroutine scope.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.search

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
class HidePassengerSheetAction(
    private val scope : CoroutineScope,
    private val uiState: () -> DomesticFlightState,
    private val bottomSheetState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        // hide() suspends, so it must run in a coroutine; the flag is cleared before it starts.
        scope.launch {
            uiState().showPickBSPassenger.value = DomesticFlightScreenState.PickBottomSheetPassenger(false)
            bottomSheetState.hide()

        }

    }
}
