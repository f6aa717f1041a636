/*
 * Full-screen sorting dialogue that picks the flight count for the active leg and wires each sort
 * option to a small action object. Each sort action sends a label and a direction to the shared
 * view model. The show and hide actions flip one remembered flag, and the cancel action forwards
 * to the caller. The dialogue is drawn only while showDialogue is true, but the flag lives outside
 * that check, so it keeps its value across hide and show while this composable stays in
 * composition.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.dialogue

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList.DomesticFlightListState
import com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList.IDomesticFlightListVm

@Composable
fun FlightSortingDialogue(
    showDialogue: Boolean,
    onClickCancel: () -> Unit,
    uiState: () -> DomesticFlightListState,
    application: Context,
    composeViewModel: IDomesticFlightListVm
) {

    // uiState is a lambda, invoked again on each read. When the round trip flag is true the return
    // leg's count is used, otherwise the departure count; either is null if the collected value is
    // null.
    val flightsCount = if (!uiState.invoke().isRoundTripSelected.collectAsState().value) {
        uiState.invoke().flightData.collectAsState().value?.flightsCount           //depature flights Count
    } else{
        // this will run if return booking
        uiState.invoke().returnFlightData.collectAsState().value?.flightsCount             // return flights count
    }

    // Starts true and is shared by ShowSortSelected, HideSortSelected and the content, so all
    // three read and write the same flag.
    val isSortSelected = remember { mutableStateOf(true) }

    // When false nothing is emitted, yet the flows above are still collected.
    if (showDialogue) {
        // Back press dismisses through onClickCancel, taps outside do not, and dropping the
        // platform width lets fillMaxSize cover the whole window.
        Dialog(
            onDismissRequest = onClickCancel, properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false,
                decorFitsSystemWindows = false
            ), content = {
                Surface(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colorResource(id = R.color.grey_5)),
                    shape = RoundedCornerShape(5.dp),
                    color = colorResource(id = R.color.grey_5),
                    elevation = 4.dp
                ) {

                    // The action objects are created anew on each recomposition of this block; the
                    // three no-op slots get do-nothing actions.
                    FlightSortingDialogueContent(
                        isSortSelected = isSortSelected,

                        //action
                        dismissSortDialogue = DismissSortDialogue(onClickCancel),

                        flightsCount = flightsCount,

                        // Clear Sort Action
                        clearSortAction = ClearSortAction(
                            composeViewModel = composeViewModel,
                            application = application
                        ),
                        // sort by price asc Action
                        sortByPriceAsc = SortByPriceAsc(
                            composeViewModel,
                            application
                        ),

                        // ShowSortSelected
                        showSortSelected = ShowSortSelected(isSortSelected),

                        // HideSortSelected
                        hideSortSelected = HideSortSelected(isSortSelected),

                        // SortByPriceDesc
                        sortByPriceDesc = SortByPriceDesc(
                            composeViewModel,
                            application
                        ),
                        // NoOpAction
                        noOpFirstAction = NoOpAction,

                        noOpSecondAction = NoOpAction2,
                        noOpThirdAction = NoOpAction3,

                        // SortByDurationAsc
                        sortByDurationAsc = SortByDurationAsc(
                            composeViewModel,
                            application
                        ),


                        // SortByDurationDesc
                        sortByDurationDesc =SortByDurationDesc(
                            composeViewModel,
                            application
                        ),


                        sortByTicketDesc = SortByTicketDesc(
                            composeViewModel,
                            application
                        )
                    )

                }
            })
    }
}
