package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.fenriria.tripturbo.android.common.NoDataFound
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.log.AppLogger

// Lays out the one-way content in a column and shows the no-data message below it when applicable.
@Composable
fun OnWayData(
    uiState: () -> DomesticFlightListState,
    bottomPadding: Dp,
    noDataFound: DomesticFlightListScreenState.NoDataFound?,
    composeViewModel: IDomesticFlightListVm,
    isLoading: ScreenState.LOADING
) {
    // NoDataFound is emitted outside this column, so bottomPadding does not apply to it.
    Column(
        modifier = Modifier.fillMaxWidth().padding(bottom = bottomPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Keyed on uiState, this wrapper is recreated only when uiState changes, and the state is
        // read only when OneWayContent invokes it.
        OneWayContent(
            remember(uiState) { { uiState() } },
            composeViewModel,
            isLoading
        )
    }
    // A null noDataFound compares unequal to true, so the message is shown only when a NoDataFound
    // state exists and its run flag is true.
    if (noDataFound?.run == true) {
        AppLogger.log("inside no data found...")
        NoDataFound()
    }
}
