package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material.icons.filled.LockClock
import androidx.compose.material.icons.outlined.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.fenriria.tripturbo.android.component.ButtonCompo
import com.fenriria.tripturbo.android.component.EndIconTextCompo
import com.fenriria.tripturbo.android.utils.DateAndTimeUtils
import com.fenriria.tripturbo.android.utils.FormatPrice
import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchResponse

@Composable
fun FLightDetail(
    onSheetDismiss: () -> Unit,
    uiState: () -> DomesticFlightListState,
    composeViewModel: IDomesticFlightListVm,
) {
    // These flows are collected so that a change to the detail flight or to either selection
    // recomposes the sheet. The button logic below depends on all three.
    val flightsData = uiState().selectedFlightForDetail.collectAsState().value
    val selectedData = uiState().selectedFlight.collectAsState().value
    val returnSelectedData = uiState().returnSelectedFlight.collectAsState().value
    // Nothing is drawn while no flight is set for detail.
    flightsData?.let { data ->
        Column(
            Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The close icon only calls onSheetDismiss. Clearing the detail flight, if any,
            // happens outside this composable.
            EndIconTextCompo("Flight Detail", Icons.Outlined.Close, { onSheetDismiss() }, true)
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {
                Divider()
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp, vertical = 8.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically
                ) {
                    //logo section
                    Row(
                        Modifier.fillMaxWidth(.4f),
                        verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start
                    )
                    {
                        // The logo is stretched to 50x40dp with FillBounds, so its aspect ratio is
                        // not kept.
                        AsyncImage(
                            model = data.airlineLogo,
                            contentDescription = null,
                            modifier = Modifier
                                .width(50.dp)
                                .height(40.dp), contentScale = ContentScale.FillBounds
                        )
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Splitting on single spaces always yields at least one element, so
                            // get(0) below cannot fail, even for an empty name.
                            val nameList = data.airlineName?.split(" ")
                            nameList?.let { nameList ->
                                var result = ""
                                for (string in nameList) {
                                    result += "$string\n"
                                }
                            }
                            // Only the first two words of the airline name are shown, one per
                            // line. Any further words are dropped.
                            Text(
                                text = "${nameList?.get(0)?.trim()}", modifier = Modifier.padding(start = 12.dp),
                                fontSize = 12.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Start
                            )
                            // A one-word airline name has no second part
                            Text(
                                text = "${nameList?.getOrNull(1)?.trim()}", modifier = Modifier.padding(start = 12.dp),
                                fontSize = 12.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Start
                            )
                        }
                    }

                    // The logo row before this already took 40% of the width, so fillMaxWidth here
                    // fills only the remaining 60%.
                    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            text = "${data.departure} to ${data.arrival}", modifier = Modifier.fillMaxWidth(),
                            fontSize = 12.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.End
                        )

                        data.flightDate?.let {
                            Text(
                                text = "${DateAndTimeUtils.dateTimeFormat(it)} ", modifier = Modifier.fillMaxWidth(),
                                fontSize = 12.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.End
                            )
                        }
                    }
                }
                Divider()
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each unweighted child in this Row is measured against the width left by the
                    // children before it. This column gets 30% of the row, the Class column gets
                    // 30% of the remaining 70% (21%), and the luggage column fills what is left.
                    Column(
                        Modifier.fillMaxWidth(.3f),
                        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = "Flight No", modifier = Modifier.fillMaxWidth(),
                            fontSize = 14.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.Start
                        )
                        Text(
                            text = "${data.flightNo} ", modifier = Modifier.fillMaxWidth(),
                            fontSize = 12.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Start
                        )
                    }
                    Column(
                        Modifier.fillMaxWidth(.3f),
                        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = "Class",
                            fontSize = 14.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.Center
                        )
                        Text(
                            text = "${data.flightClassCode} ",
                            fontSize = 12.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center
                        )
                    }
                    Column(
                        Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = "Luggage Limit", modifier = Modifier.fillMaxWidth(),
                            fontSize = 14.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.End
                        )
                        Text(
                            text = "${data.freeBaggage} Kg", modifier = Modifier.fillMaxWidth(),
                            fontSize = 12.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.End
                        )
                    }
                }
                Divider()
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top
                ) {
                    // The weights split the row 15% for the dot-and-line column and 85% for the
                    // times, measured after the 8dp padding.
                    Column(
                        Modifier.weight(0.15f),
                        verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Icon(
                            imageVector = Icons.Default.Circle,
                            contentDescription = "icon", modifier = Modifier.size(18.dp),
                            tint = Color.LightGray
                        )
                        // A vertical 42dp line joins the departure dot and the arrival dot,
                        // spanning the elapsed-time row beside it.
                        Divider(modifier = Modifier.height(42.dp).width(1.dp), color = Color.LightGray)
                        Icon(
                            imageVector = Icons.Default.Circle,
                            contentDescription = "icon", modifier = Modifier.size(18.dp),
                            tint = Color.LightGray
                        )
                    }
                    Column(
                        Modifier.weight(0.85f),
                        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = "${data.departureTime} ${data.departure}", modifier = Modifier.padding(horizontal = 4.dp),
                            fontSize = 12.sp, textAlign = TextAlign.Start
                        )
                        Divider()
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .padding(8.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
                        ) {
                            Icon(Icons.Default.LockClock, "icon")
                            Text(
                                text = "${data.elpasedTime} ${data.timeUnit}", modifier = Modifier.padding(horizontal = 4.dp),
                                fontSize = 12.sp, textAlign = TextAlign.Start
                            )
                        }
                        Divider()
                        Text(
                            text = "${data.arrivalTime} ${data.arrival}", modifier = Modifier.padding(horizontal = 4.dp),
                            fontSize = 12.sp, textAlign = TextAlign.Start
                        )

                    }


                }
                Divider()
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = "Adult Fare",
                        fontSize = 14.sp, fontWeight = FontWeight.Bold
                    )
                    // A missing adult fare is formatted as 0.0 rather than hidden, so the row
                    // always appears.
                    Text(
                        text = "${FormatPrice.formatPrice(data.adultFare?.toDouble() ?: 0.0)} x ${data.adult} ",
                        fontSize = 12.sp, fontWeight = FontWeight.Normal
                    )
                }

                // The child fare row is hidden only when child equals the text "0". Any other
                // value, including null, shows it.
                if (!data.child.equals("0")) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = "Child Fare",
                            fontSize = 14.sp, fontWeight = FontWeight.Bold
                        )
                        Text(
                            text = "${FormatPrice.formatPrice(data.childFare?.toDouble() ?: 0.0)} x ${data.child} ",
                            fontSize = 12.sp, fontWeight = FontWeight.Normal
                        )
                    }
                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = "Tax",
                        fontSize = 14.sp, fontWeight = FontWeight.Bold
                    )
                    // The per-person tax is printed next to the passenger count, not multiplied by
                    // it. For example, 500 with 3 people shows "500 x3", not 1500.
                    Text(
                        text = "${FormatPrice.formatPrice(data.tax?.toDouble() ?: 0.0)}  x${data.totalPeople}",
                        fontSize = 12.sp, fontWeight = FontWeight.Normal
                    )
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = "Fuel Surcharge",
                        fontSize = 14.sp, fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = "${FormatPrice.formatPrice(data.fuelSurcharge?.toDouble() ?: 0.0)}  x${data.totalPeople}",
                        fontSize = 12.sp, fontWeight = FontWeight.Normal
                    )
                }
                // The discount row appears only when discountAmount is present and above zero. A
                // zero or negative amount shows no row.
                data.discountAmount?.let {
                    if (it > 0.0) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(8.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = "Discount",
                                fontSize = 14.sp, fontWeight = FontWeight.Bold
                            )
                            Text(
                                text = FormatPrice.formatPrice(data.discountAmount ?: 0.0),
                                fontSize = 12.sp, fontWeight = FontWeight.Normal
                            )
                        }
                    }
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = "TT Coin",
                        fontSize = 14.sp, fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = "${FormatPrice.formatPrice(data.rewardCoins ?: 0.0)} ",
                        fontSize = 12.sp, fontWeight = FontWeight.Normal
                    )
                }
                Divider()
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = "Total Ticket Price",
                        fontSize = 14.sp, fontWeight = FontWeight.Bold
                    )
                    // totalCommissionedCost is shown as it is. The rows above are not summed to
                    // produce it, and a missing value shows as 0.0.
                    Text(
                        text = "${FormatPrice.formatPrice(data.totalCommissionedCost ?: 0.0)} ",
                        fontSize = 12.sp, fontWeight = FontWeight.Normal
                    )
                }
                Spacer(Modifier.height(8.dp))

                // isRoundTrip is collected here, after the price rows, so only the button area
                // depends on the trip type.
                val isRoundTrip = uiState().isRoundTrip.collectAsState().value

                // isRoundTripSelected is read only for round trips. When it is true, the sheet
                // acts on the return leg; otherwise it acts on the departure leg.
                if (isRoundTrip) {
                    val isRoundTripSelected = uiState().isRoundTripSelected.collectAsState().value
                    if (isRoundTripSelected) {
                        // Round trip, choosing the return flight
                        if (data != returnSelectedData) {
                            ButtonCompo(
                                "SELECT THIS FLIGHT",
                                onClick = {
                                    // Set the return flight selection
                                    uiState().returnSelectedFlight.value = data
                                    composeViewModel.eventOnClickRoundTripFlightDetailForBook(data)
                                }
                            )
                        }
                    } else {
                        // Round trip, choosing the departure flight
                        if(data != selectedData) {
                            // Picking the departure leg of a round trip only updates
                            // selectedFlight. No view-model event fires here, unlike the return
                            // leg and the one-way case.
                            ButtonCompo(
                                "SELECT THIS FLIGHT",
                                onClick = { uiState().selectedFlight.value = data }
                            )
                        }
                    }
                } else {
                    // One-way trip

                    if(data != selectedData) {
                        ButtonCompo(
                            "SELECT THIS FLIGHT",
                            onClick = {
                                // Set the departure flight selection (for booking)
                                uiState().selectedFlight.value = data
                                composeViewModel.eventOnClickFlightDetailForBook(data)
                            })
                        Spacer(modifier = Modifier.height(8.dp))
                    }
                }
            }
        }
    }
}

/**
 * Adds the commissioned cost of both legs and counts a missing cost as 0.0. For example, 4500.0 +
 * 5200.0 gives 9700.0, and 4500.0 + null gives 4500.0.
 */
fun calculateTotalPrice(data: DomesticFlightSearchResponse.FlightsData, returnData: DomesticFlightSearchResponse.FlightsData): Double {
    return (data.totalCommissionedCost ?: 0.0) + (returnData.totalCommissionedCost ?: 0.0)
}
