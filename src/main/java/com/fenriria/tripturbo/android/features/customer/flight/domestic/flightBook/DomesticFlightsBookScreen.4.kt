package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fenriria.tripturbo.android.R

// Shows the round-trip flight detail card and its price; nothing is shown while no detail is set.
@Composable
fun ReturnFlightDetailScreen(uiState: () -> DomesticFlightBookState, composeViewmodel: IDomesticFlightBookVm) {
    // collectAsState subscribes during composition, so this screen recomposes whenever
    // roundTripFlightDetail emits a new detail.
    val fsData = uiState().roundTripFlightDetail.collectAsState()

    if (fsData.value == null) return
    // State.value is a getter that smart casts can't narrow, so the assertion is needed; it relies
    // on the null check just above.
    val data = fsData.value!!

    Column(
        modifier = Modifier.padding(horizontal = 8.dp,vertical = 4.dp)
    ) {


        Card(
            modifier = Modifier
                .wrapContentHeight()
                .border(1.dp, colorResource(id = R.color.border), RoundedCornerShape(4.dp)),
            elevation = 0.dp
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
            ) {
                Text(
                    text = "Return Flight Detail",
                    color = colorResource(id = R.color.colorPrimary),
                    style = MaterialTheme.typography.h6,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth()
                )

                // The bare true can follow named arguments only because it sits at FlightPrice's
                // third parameter position.
                FlightPrice(
                    data = data,
                    uiState = uiState,
                    true
                )
            }
        }

    }
}
