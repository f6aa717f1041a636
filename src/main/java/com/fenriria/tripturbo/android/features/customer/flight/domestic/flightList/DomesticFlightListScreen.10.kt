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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.component.ButtonCompo
import com.fenriria.tripturbo.android.utils.FormatPrice

// Bottom booking bar with the trip total and the book-now button.
@Composable
fun FlightBookBottomScreen(
    uiState: () -> DomesticFlightListState,
    composeViewModel: IDomesticFlightListVm,
    context: Context,
    loginScreenLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {

    // The state holder is re-read on each recomposition, and collecting the selectedFlight flow
    // here recomposes the bar whenever the selection changes.
    val selectedFlightResult by uiState.invoke().selectedFlight.collectAsState()

    // Binding to a local val lets the non-null branch use the flight directly, since the delegated
    // state property cannot be smart-cast. While no flight is selected, the whole bar is left out.
    when (val selectedFlightData = selectedFlightResult) {
        null -> {}
        else -> {
            CommonCard(
                horizontalPadding = 0.dp,
                verticalPadding = 0.dp
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Weighted children share the row width in proportion to their weights. 0.60
                    // and 0.36 sum to 0.96, so this side gets 0.60/0.96 = 62.5% of the row and the
                    // button 37.5%.
                    Row(
                        modifier = Modifier
                            .weight(0.60f)
                            .height(70.dp)
                            .padding(8.dp)
                            .background(colorResource(R.color.grey_5)),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        Column {

                            Text(
                                text = "Trip Total",
                                modifier = Modifier
                                    .padding(top = 0.dp, bottom = 0.dp, start = 4.dp, end = 4.dp),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Start
                            )
                            Text(
                                text = "(includes taxes & fees)",
                                modifier = Modifier
                                    .padding(top = 0.dp, bottom = 0.dp, start = 4.dp, end = 4.dp),
                                fontSize = 10.sp,
                                fontWeight = FontWeight.SemiBold,
                                textAlign = TextAlign.Start
                            )
                        }

                        // A missing totalCommissionedCost is shown as a formatted zero after the
                        // currency. The string ends with a trailing space.
                        Text(
                            text = "${selectedFlightData.currency} ${
                                FormatPrice.formatPrice(
                                    selectedFlightData.totalCommissionedCost ?: 0.0
                                )
                            } ",
                            modifier = Modifier
                                .padding(top = 0.dp, bottom = 0.dp, start = 4.dp, end = 4.dp),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Start
                        )

                    }

                    // At 54dp, the button box is shorter than the 70dp price panel, and the row
                    // centres both vertically.
                    Box(
                        modifier = Modifier
                            .weight(0.36f)
                            .height(54.dp)
                            .padding(end = 4.dp)
                    ) {
                        ButtonCompo(
                            stringResource(R.string.book_now),
                            onClick = {
                                bookNowClick(
                                    context = context,
                                    composeViewModel = composeViewModel,
                                    launcher = loginScreenLauncher,
                                    uiState = uiState
                                ).invoke()
                            }
                        )
                    }
                }
            }
        }
    }
}
