package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenriria.tripturbo.android.common.NoDataFound
import com.fenriria.tripturbo.android.framework.ScreenState

@Composable
fun ScaffoldScreen(context: Context, uiState:  () -> DomesticFlightListState, showPickFlightDetail: DomesticFlightListScreenState.PickBottomSheetFlightDetail?, showPickBSBook: DomesticFlightListScreenState.PickBottomSheetBook?,
                   noDataFound: DomesticFlightListScreenState.NoDataFound?,noDataFoundRoundTrip: DomesticFlightListScreenState.NoDataFound?, composeViewModel: IDomesticFlightListVm,isLoading:ScreenState.LOADING?) {
    // Bottom space kept free for the bottom sheet
    var offSet= remember { mutableStateOf(0.dp) }
    // Reserve 70.dp at the bottom so list content is not covered by a bottom sheet. A round trip
    // reserves it only while the book sheet runs, while a one-way trip reserves it for either
    // sheet.
    if (uiState().isRoundTrip.collectAsState().value) {
        if (showPickBSBook?.run == true) {
            // Both the outbound and the return flight must be picked. If either is null, no space
            // is reserved even while the book sheet is running.
            if(uiState().selectedFlight.collectAsState().value != null && uiState().returnSelectedFlight.collectAsState().value != null){
                offSet.value = 70.dp
            }else{
                offSet.value = 0.dp
            }
        } else {
            offSet.value = 0.dp
        }
    } else {
        // One-way trips need no second selection, so either running sheet reserves the same 70.dp.
        if (showPickFlightDetail?.run == true) {
            offSet.value = 70.dp
        } else if (showPickBSBook?.run == true) {
            offSet.value = 70.dp
        } else {
            offSet.value = 0.dp
        }
    }

    Scaffold(
        // on below line we are specifying top bar.
        topBar = {
            if (uiState().isShowSignupPage.collectAsState().value.not())
                FlightListToolBar(uiState, composeViewModel)

        },

        content = {


            Box(Modifier.fillMaxSize()) {

                Box(modifier = Modifier.fillMaxSize()) {

                    if (uiState().isRoundTrip.collectAsState().value) {

                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(0.dp, 0.dp, 0.dp, 0.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {

                            OneWayAndRoundTripTabView(uiState)

                            // The tab flag picks between the round trip list and the one-way list;
                            // isRoundTrip alone does not.
                            if (uiState().isRoundTripSelected.collectAsState().value) {

                                RoundTripContent(uiState, offSet.value,composeViewModel,isLoading)

                                // Drawn below the round trip list in the same column, not in place
                                // of it.
                                if(noDataFoundRoundTrip?.run==true){
                                    NoDataFound()
                                }
                            }
                            else {
                                OnWayData(uiState, offSet.value,noDataFound,composeViewModel,isLoading)
                            }

                        }

                    } else {
                        // when round trip is not selected only show the one way data
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(0.dp, 0.dp, 0.dp, 0.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            OnWayData(uiState, offSet.value,noDataFound,composeViewModel,isLoading)
                        }
                    }

                    // Box to manage bottom sheet view
                    Box(
                        modifier = Modifier

                            .fillMaxWidth()
                            .align(Alignment.BottomCenter)
                    ) {
                        ManageBottomSheetView(
                            uiState, showPickBSBook, composeViewModel,
                            context
                        )
                    }


                    // Declared after the book sheet box, so the flight detail dialogue draws above
                    // it when both show.
                    Box(
                        modifier = Modifier

                            .fillMaxWidth()
                            .align(Alignment.BottomCenter)
                    ) {
                        ManageBottomSheetDialogue(uiState, showPickFlightDetail, composeViewModel)
                    }
                }
            }
        }
    )
}
