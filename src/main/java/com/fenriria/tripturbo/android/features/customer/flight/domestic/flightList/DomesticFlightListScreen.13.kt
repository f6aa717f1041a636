package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R

/**
 * Top app bar for the domestic flight list, with the route and passenger
 * labels, a back arrow and a filter action.
 */
@Composable
fun FlightListToolBar(
    uiState: () -> DomesticFlightListState,
    composeViewModel: IDomesticFlightListVm
) {
    // The owner can be absent from the composition, so the dispatcher stays nullable and is passed
    // on to backPressAction as it is.
    val localDispatcher = LocalOnBackPressedDispatcherOwner.current
    val backDispatcher = localDispatcher?.onBackPressedDispatcher

    TopAppBar(
        modifier = Modifier.fillMaxWidth(),
        title = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Each collectAsState call subscribes to its flow and keeps its state by call
                    // position, so these calls must stay unconditional and in the same order. A
                    // change to either departure or arrival recomposes the title. For example,
                    // departure "A" and arrival "B" show as "A-B".
                    Text(
                        modifier = Modifier.padding(start = 4.dp),
                        text = "${uiState().departure.collectAsState().value}" + "-" +
                                "${uiState().arrival.collectAsState().value}",
                        fontSize = 14.sp,
                        textAlign = TextAlign.Start,
                        fontWeight = FontWeight.Bold
                    )
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The passenger value is used as the text directly, so its state must already
                    // hold the display string.
                    Text(
                        modifier = Modifier.padding(horizontal = 4.dp),
                        text = uiState().passenger.collectAsState().value,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Start,
                        fontWeight = FontWeight.Bold
                    )
                }
            }


        },
        navigationIcon = {
            Icon(
                modifier = Modifier.clickable {
                    // The dispatcher is captured when the bar is composed, not looked up again
                    // when the icon is clicked.
                    backPressAction(backDispatcher)
                },
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = "icon",
                tint = Color.White
            )
        },
        contentColor = Color.White,
        actions = {
            Spacer(modifier = Modifier.width(8.dp))
            Image(
                modifier = Modifier
                    .size(30.dp)
                    .clickable {
                        // Only the 30dp image responds to the click; the spacers on either side do
                        // not.
                        filterAction(composeViewModel)
                    },
                painter = painterResource(R.drawable.filter),
                contentDescription = "logo"
            )
            Spacer(modifier = Modifier.width(8.dp))
        }
    )
}
