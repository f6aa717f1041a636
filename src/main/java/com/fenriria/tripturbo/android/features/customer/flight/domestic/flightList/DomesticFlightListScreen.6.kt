package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.component.EnglishDatePickerIconUICompo
import com.fenriria.tripturbo.android.component.shimer_effect.ShimmerItem
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.DateAndTimeUtils
import java.time.LocalDate
import java.time.format.DateTimeFormatter

// Lays out the round-trip date strip, the route and results header,
// and the list of flights.
@Composable
fun RoundTripContent(
    uiState: () -> DomesticFlightListState,
    bottomPadding: Dp,
    composeViewModel: IDomesticFlightListVm,
    isLoading: ScreenState.LOADING?,
) {
    // The date strip appears only when a return date is set and not empty; the flight list below
    // renders either way.
    if (!uiState().returnDate.collectAsState().value.isNullOrEmpty()) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val returnDate = uiState().returnDate.collectAsState().value;
            val dateList = DateAndTimeUtils.getSevenDaysDate(returnDate)
            CommonCard (
                Modifier, 0.dp, 0.dp, 0.dp, 0.dp
            ){
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = Color.White)
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The strip takes 85% of the row's width and the calendar box fills the rest.
                    LazyRow(
                        modifier = Modifier
                            .fillMaxWidth(0.85f)
                            .padding(horizontal = 8.dp, vertical = 8.dp),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        items(dateList) { date ->
                            val localDate = LocalDate.parse(date)
                            // "EEE" and "MMM d" use the default locale; "MMM d" has no leading
                            // zero, so the fifth of a month shows as "5".
                            val day = localDate.format(DateTimeFormatter.ofPattern("EEE"))
                            val formattedDate = localDate.format(DateTimeFormatter.ofPattern("MMM d"))
                            val defaultCheckDate = localDate.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
                            // Every day in the strip shows the same cheapestPrice from
                            // returnFlightData, not a price for its own date.
                            val lowestPrice = uiState().returnFlightData.collectAsState().value?.cheapestPrice
                            // This is a plain string comparison, so the highlight only appears
                            // when the strip entry and the return date are written in the same
                            // format.
                            val isSelected = date == returnDate

                            Column(
                                modifier = Modifier
                                    .padding(horizontal = 4.dp, vertical = 0.dp)
                                    .clickable {
                                        // These four events run in order: the default date and the
                                        // return date are set before the round-trip list is
                                        // fetched for that date.
                                        composeViewModel.onEvent(IDomesticFlightListViewModel.IDomesticFlightListEvent.onDefaultDateChange(defaultCheckDate))
                                        composeViewModel.onEvent(IDomesticFlightListViewModel.IDomesticFlightListEvent.onReturnDateChange(defaultCheckDate))
                                        composeViewModel.onEvent(IDomesticFlightListViewModel.IDomesticFlightListEvent.onFetchRoundTripList(defaultCheckDate))
                                        // withDayOfMonth(1) moves the tapped date to the first of
                                        // its month, so the 17th becomes the 1st and the
                                        // cheapest-price lookup covers the whole month.
                                        composeViewModel.onEvent(IDomesticFlightListViewModel.IDomesticFlightListEvent.onFetchCheapestPriceDate(LocalDate.parse(defaultCheckDate).withDayOfMonth(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd")),"RETURN"))
                                    },
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Text(
                                    text = day,
                                    fontSize = 10.sp,
                                    color = if (isSelected) Color.Blue else Color.Black,
                                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
                                    textAlign = TextAlign.Center
                                )
                                Text(
                                    text = formattedDate,
                                    fontSize = 8.sp,
                                    color = if (isSelected) Color.Blue else Color.Black,
                                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
                                    textAlign = TextAlign.Center
                                )
                                // With no price the cell shows a bare "0" with no currency prefix.
                                Text(
                                    text = if (lowestPrice.isNullOrEmpty()) "0" else "RM ${lowestPrice}",
                                    fontSize = 10.sp,
                                    color = if (isSelected) Color(0xFF4CAF50) else Color.LightGray,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                    }

                    Box(
                        modifier = Modifier.fillMaxWidth(1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The calendar icon changes the departure date and fetches the
                        // one-way/round-trip list, while a tap on the strip changes the return
                        // date; the icon shows the departure date from roundTripRequest.
                        EnglishDatePickerIconUICompo(
                            onDateSelected = { selectedDateStr ->
                                composeViewModel.onEvent(
                                    IDomesticFlightListViewModel.IDomesticFlightListEvent.onDefaultDateChange(
                                        selectedDateStr
                                    )
                                )
                                composeViewModel.onEvent(
                                    IDomesticFlightListViewModel.IDomesticFlightListEvent.onDepartureDateChange(
                                        selectedDateStr
                                    )
                                )
                                composeViewModel.onEvent(
                                    IDomesticFlightListViewModel.IDomesticFlightListEvent.onFetchOneWayRoundTripList(
                                        selectedDateStr
                                    )
                                )
                                composeViewModel.onEvent(
                                    IDomesticFlightListViewModel.IDomesticFlightListEvent.onFetchCheapestPriceDate(
                                        LocalDate.parse(selectedDateStr).withDayOfMonth(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd")),
                                        com.fenriria.tripturbo.android.framework.BookingType.RETURN.name
                                    )
                                )
                            },
                            icon = Icons.Outlined.CalendarMonth,
                            selectedDate = uiState().roundTripRequest.collectAsState().value?.departureDate!!
                        )
                    }
                }
            }
        }
    }

    // A null loading state counts as not loading, so the list is shown.
    if (isLoading?.run == true) {
        ShimmerItem(R.drawable.flight_simmer_effect)
    } else {
        val flightData = uiState().returnFlightData.collectAsState().value
        // Nothing is drawn until flightsData is present, including the route and count header.
        flightData?.flightsData?.let { flightsData ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = bottomPadding)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = "${uiState().arrival.collectAsState().value}-${uiState().departure.collectAsState().value}",
                        modifier = Modifier.padding(start = 4.dp),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start
                    )
                    // The count comes from flightsCount, not from the size of flightsData.
                    Text(
                        text = "${flightData.flightsCount} Results Found",
                        modifier = Modifier.padding(end = 4.dp),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start
                    )
                }

                LazyColumn {
                    items(flightsData) { item ->
                        CompleteFlightItem(
                            flightData = item,
                            onClickEvent = { _ ->
                                composeViewModel.onEvent(
                                    IDomesticFlightListViewModel.IDomesticFlightListEvent.OnReturnItemClick(
                                        flightsData.indexOf(item)
                                    )
                                )
                            }
                        )
                    }
                }
            }
        }
    }
}
