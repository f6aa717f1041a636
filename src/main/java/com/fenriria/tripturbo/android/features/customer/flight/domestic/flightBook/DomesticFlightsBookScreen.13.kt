package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchResponse

// Shows the one-way flight details in a bordered card with a heading and the price section.
@Composable
fun FlightDetailScreen(
    uiState: () -> DomesticFlightBookState,
    composeViewmodel: IDomesticFlightBookVm,
) {

    // Collecting the flow makes this composable recompose whenever the one-way flight detail
    // changes; the value read here is that composition's snapshot.
    val temp = uiState().onwayFlightDetail.collectAsState().value

    // While the detail is null, nothing is drawn, not even the card or heading.
    if (temp != null) {
        CommonCard {


            Column(
                Modifier.fillMaxWidth().padding(8.dp),
                Arrangement.Top,
                Alignment.Start
            ) {


                Text(
                    text = "Flight Detail",
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.colorPrimary),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h6
                )

                // The state is passed as a lambda so FlightPrice reads it itself instead of
                // receiving a value fixed here.
                FlightPrice(temp, uiState = { uiState() })


            }

        }
    }
}
