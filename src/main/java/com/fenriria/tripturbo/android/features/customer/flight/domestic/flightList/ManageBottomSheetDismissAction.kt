/*
 * Dismiss action for the flight-detail sheet. It first marks the detail as not shown in the screen
 * state, then hides the sheet inside a coroutine on the given scope, because hide() is a suspend
 * call.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ManageBottomSheetDismissAction(
    private val uiState: () -> DomesticFlightListState,
    private val scope: CoroutineScope,
    private val bottomSheetState: ModalBottomSheetState,
) : () -> Unit {
    override fun invoke() {
        uiState.invoke().showPickFlightDetail.value =
            DomesticFlightListScreenState.PickBottomSheetFlightDetail(false)
        scope.launch {
            bottomSheetState.hide()
        }
    }
}
