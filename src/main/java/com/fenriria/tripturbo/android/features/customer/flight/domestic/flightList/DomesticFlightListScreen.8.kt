package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.unit.dp
import com.fenriria.tripturbo.SessionManager
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.coroutines.launch

@ExperimentalMaterialApi
@Composable
fun ManageBottomSheetDialogue(
    uiState : () -> DomesticFlightListState,
    showPickFlightDetail : DomesticFlightListScreenState.PickBottomSheetFlightDetail?,
    composeViewModel: IDomesticFlightListVm,
){
    val coroutineScope = rememberCoroutineScope()
    // Only Hidden and Expanded are allowed: the half-expanded state is skipped on open and refused
    // as a drag target.
    val state = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded },
        skipHalfExpanded = true
    )
    showPickFlightDetail?.let { bsState ->
        if (bsState.run) {
            // show() suspends, so it runs in a coroutine; it is launched again on every
            // recomposition while run is true.
            coroutineScope.launch {
                state.show()
            }
            // The empty content lambda means this layout only hosts the sheet. Hiding the sheet
            // does not clear run.
            ModalBottomSheetLayout(
                sheetContent = {
                    FLightDetail(
                        function = {
                            coroutineScope.launch { state.hide() }
                        },
                        function1 = remember(uiState) {
                            { uiState() }
                        },
                        vm = composeViewModel
                    )
                },
                sheetState = state,
                sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                sheetElevation = 12.dp,
            ) {
            }
        }
    }
}

@Composable
fun ManageBottomSheetView(
    uiState: () -> DomesticFlightListState,
    showPickBSBook: DomesticFlightListScreenState.PickBottomSheetBook?,
    composeViewModel: IDomesticFlightListVm,
    context: Context
) {
    // Registered before the null and run checks so the launcher exists on every composition, not
    // only while a sheet is shown.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        AppLogger.log("IS NUMBER VERIFIED = ${SessionManager.createManager(context)?.findOne()?.user?.userDetail?.phoneVerified}")
        composeViewModel.onSetSession()
    }
    showPickBSBook?.let { bsState ->
        if (bsState.run) {
            // isRoundTrip is collected here, so a change to it recomposes and swaps the round-trip
            // and one-way screens.
            if(uiState().isRoundTrip.collectAsState().value)
                RoundTripFlightBookBottomScreen(
                    uiState = remember(uiState){{uiState()}},
                    composeViewModel = composeViewModel,
                    context, launcher
                )
            else
                FlightBookBottomScreen(
                    uiState = remember(uiState){{uiState()}},
                    composeViewModel = composeViewModel,
                    context, launcher
                )
        }
    }

}
