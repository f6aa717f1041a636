package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fenriria.tripturbo.android.R

/**
 * Tab row switching between one-way and round-trip, with the departure and return
 * columns; the selected tab is highlighted and underlined.
 */
@Composable
fun OneWayAndRoundTripTabView(uiState: () -> DomesticFlightListState) {

    // The white background is what hides the white underline under the unselected tab.
    Row(
        Modifier
            .fillMaxWidth(1f)
            .background(Color.White),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Inside a Row each fraction applies to the width still left, so on a 400dp screen this
        // column gets 180dp, the spacer 22dp (0.1 of 220) and the return column the last 198dp.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.45f)
                .padding(top = 8.dp)
                .clickable {
                    // Both columns read this same flag through collectAsState, so setting it here
                    // recolours the departure and return columns together.
                    uiState().isRoundTripSelected.value = false
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Text(
                text = "Departure",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Normal,
                fontSize = MaterialTheme.typography.h6.fontSize,
                color = colorResource(id = if (uiState().isRoundTripSelected.collectAsState().value) R.color.black else R.color.colorPrimary),
            )

            Text(
                text = uiState().departureDate.collectAsState().value,
                modifier = Modifier
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Normal,
                fontSize = MaterialTheme.typography.body2.fontSize,
                color = colorResource(id = if (uiState().isRoundTripSelected.collectAsState().value) R.color.black else R.color.colorPrimary),
            )

            // The unselected underline is painted white on the white row instead of being removed,
            // so its 4dp stays in the layout and the text does not shift when the tab changes.
            Divider(
                modifier = Modifier.width(150.dp),
                color = colorResource(id = if (uiState().isRoundTripSelected.collectAsState().value) R.color.white else R.color.colorPrimary),
                thickness = 4.dp,
            )
        }

        // This takes 0.1 of the width the departure column left, not 0.1 of the whole row.
        Spacer(modifier = Modifier.fillMaxWidth(0.1f))

        // fillMaxWidth(1f) takes all the width that remains after the departure column and the
        // spacer.
        Column(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(top = 8.dp)
                .clickable {
                    // Selecting return only sets the flag; the return date shown comes from
                    // returnDate.
                    uiState().isRoundTripSelected.value = true
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Text(
                text = "Return",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Normal,
                fontSize = MaterialTheme.typography.h6.fontSize,
                color = colorResource(id = if (uiState().isRoundTripSelected.collectAsState().value) R.color.colorPrimary else R.color.black),
            )

            Text(
                text = uiState().returnDate.collectAsState().value,
                modifier = Modifier
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Normal,
                fontSize = MaterialTheme.typography.body2.fontSize,
                color = colorResource(id = if (uiState().isRoundTripSelected.collectAsState().value) R.color.colorPrimary else R.color.black),
            )

            Divider(
                modifier = Modifier.width(150.dp),
                color = colorResource(id = if (uiState().isRoundTripSelected.collectAsState().value) R.color.colorPrimary else R.color.white),
                thickness = 4.dp,
            )
        }

    }
}
