package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.component.EnglishDatePickerIconUICompo
import com.fenriria.tripturbo.android.component.shimer_effect.ShimmerItem
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.DateAndTimeUtils
import com.fenriria.tripturbo.android.utils.GsonUtils
import com.fenriria.tripturbo.shared.log.AppLogger

@Composable
fun OneWayContent(
    uiState: () -> DomesticFlightListState,
    composeViewModel: IDomesticFlightListVm,
    isLoading: ScreenState.LOADING?
) {
    // The date strip and picker only appear once a departure date is set, null and empty alike
    // hiding them. The flight list below renders either way.
    if (uiState().departureDate.collectAsState().value.isNullOrEmpty().not()) {
        val verticalArrangement = Arrangement.Top
        val horizontalAlignment = Alignment.Start
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = verticalArrangement,
            horizontalAlignment = horizontalAlignment
        ) {
            val currentDepartureDate =
                uiState().departureDate.collectAsState().value
            val sevenDaysDate =
                DateAndTimeUtils.getSevenDaysDate(currentDepartureDate)
            AppLogger.log("7 DAYS DATE LIST = ${GsonUtils.toString(sevenDaysDate)}")
            CommonCard(Modifier, 0.dp, 0.dp, 0.dp, 0.dp) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White)
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    LazyRow(
                        modifier = Modifier
                            .fillMaxWidth(0.85f)
                            .padding(horizontal = 8.dp, vertical = 8.dp),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        dateItems(sevenDaysDate, uiState, composeViewModel,currentDepartureDate)
                    }
                    // In a Row, fillMaxWidth(1f) fills only the width left after the LazyRow has
                    // taken its 85%, so the picker sits in roughly the last 15%.
                    Box(modifier = Modifier.fillMaxWidth(1f)) {
                        // The icon's date is read with !!, so whenever the departure date above is
                        // non-empty, onWayRequest and its departureDate must also be set, or this
                        // throws.
                        EnglishDatePickerIconUICompo(
                            onDateSelection = departureDateChange(uiState, composeViewModel),
                            icon = Icons.Outlined.CalendarMonth,
                            education = uiState().onWayRequest.collectAsState().value?.departureDate!!
                        )
                    }
                }
            }
        }
    }

    // A null loading state counts as not loading, so the list shows. While loading, the shimmer
    // replaces both the header row and the list.
    if (isLoading?.run == true) {
        ShimmerItem(R.drawable.flight_simmer_effect)
    } else {
        // Nothing is drawn below the date strip when either flightData or its flightsData is null.
        uiState().flightData.collectAsState().value?.let { data ->
            data.flightsData?.let { flights ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = "${uiState().departure.collectAsState().value}-${uiState().arrival.collectAsState().value}",
                        modifier = Modifier.padding(start = 4.dp),
                        fontWeight = FontWeight.Bold,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Start
                    )
                   // The count comes from flightsCount, not from the size of the list being drawn.
                   Text(
                        text = "${data.flightsCount} Results found",
                        modifier = Modifier.padding(end = 4.dp),
                        fontWeight = FontWeight.Bold,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start
                    )
                }
                LazyColumn(
                ) {
                    // indexOf returns the first equal element's position, so items that compare
                    // equal get the same index.
                    items(flights) { item ->
                        FlightListItem(
                            list = flights,
                            uiState = uiState, viewModel = composeViewModel,
                            index = flights.indexOf(item)
                        )
                    }
                }
            }
        }
    }
}
