/*
 * Stores the picked adult and child counts, builds the passenger label from them, then hides the
 * sheet and clears its show flag.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.search

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
class PassengerCountPicked(
    private val scope: CoroutineScope,
    private val uiState: () -> DomesticFlightState,
    private val bottomSheetState: ModalBottomSheetState
) : (Int, Int) -> Unit {

    override fun invoke(adult: Int, child: Int) {
        scope.launch {
            uiState().noOfAdultPassenger.value = adult
            uiState().noOfChildPassenger.value = child
            // The label is read back from the stored values, e.g. adult 2 and child 1 give "2
            // Adult , 1 Child".
            uiState().noOfPassenger.value =
                "${uiState().noOfAdultPassenger.value} Adult , ${uiState().noOfChildPassenger.value} Child"
            bottomSheetState.hide()
            // The flag is cleared only after the hide animation returns, unlike the hide actions.
            uiState().showPickBSPassenger.value =
                DomesticFlightScreenState.PickBottomSheetPassenger(false)
        }
    }
}
