package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Alignment.Companion.TopStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.component.ButtonCompo
import com.fenriria.tripturbo.android.utils.FormatPrice

// Bottom bar for a round trip: shows the trip total of both selected flights and a Book button.
// Nothing is drawn until both the outbound and the return flight are selected.
@Composable
fun RoundTripFlightBookBottomScreen(
    uiState: () -> DomesticFlightListState,
    composeViewModel: IDomesticFlightListVm,
    context: Context,
    loginScreenLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {

    // Both flows are collected before the null check, so the bar stays subscribed while only one
    // flight is picked and recomposes as soon as the second selection arrives.
    val flightSelected = uiState().selectedFlight.collectAsState().value
    val returnFlightSelected = uiState().returnSelectedFlight.collectAsState().value

    // Inside this block both values are smart-cast to non-null, so they can be passed to
    // calculateTotalPrice without further checks.
    if (flightSelected != null && returnFlightSelected != null) {
        CommonCard(elevation = 0.dp, padding = 0.dp) {
            // The trip total takes three quarters of the row width and the Book button one
            // quarter, from the 0.75f and 0.25f weights below.
            Row(
                modifier = Modifier
                    .padding(horizontal = 4.dp, vertical = 0.dp)
                    .background(colorResource(id = R.color.white))
                    .fillMaxWidth(),
                verticalAlignment = CenterVertically
            ) {
                // Trip Total Section
                Row(
                    modifier = Modifier
                        .weight(0.75f)
                        .height(70.dp)
                        .padding(8.dp)
                        .background(colorResource(id = R.color.grey_5)),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = CenterVertically
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            verticalAlignment = CenterVertically,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 0.dp, vertical = 2.dp),
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            Column {
                                Text(
                                    text = "Trip Total",
                                    modifier = Modifier
                                        .padding(horizontal = 2.dp, vertical = 0.dp),
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Start
                                )
                                Text(
                                    text = "(includes taxes & fees)",
                                    modifier = Modifier
                                        .padding(horizontal = 2.dp, vertical = 0.dp),
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    textAlign = TextAlign.Start
                                )
                            }

                            // The currency label comes from the outbound flight only; the return
                            // flight's currency is never shown, even though its price is part of
                            // the total.
                            Text(
                                text = "${flightSelected.currency}  ${
                                    FormatPrice.formatPrice(
                                        calculateTotalPrice(flightSelected, returnFlightSelected)
                                    )
                                }",
                                modifier = Modifier
                                    .padding(horizontal = 4.dp, vertical = 0.dp),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Start
                            )
                        }
                    }
                }
                // Book Button Section
                Box(
                    Modifier
                        .weight(0.25f)
                        .height(54.dp),
                    contentAlignment = TopStart
                ) {
                    // roundTripBookClick returns a function rather than running the booking
                    // itself, so the trailing invoke() is needed. Building it inside onClick
                    // creates it at tap time with the current uiState lambda instead of at
                    // composition.
                    ButtonCompo(
                        buttonText = "Book", onClick = {
                            roundTripBookClick(
                                context, composeViewModel, loginScreenLauncher, uiState
                            ).invoke()
                        }
                    )
                }
            }
        }
    }
}
