package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.extension.getActivity
import com.fenriria.tripturbo.android.features.customer.flight.domestic.search.DomesticFlightActivity

// Toolbar of the flight booking screen: a countdown of the reservation time limit,
// the passenger summary and back navigation.
@Composable
fun FlightBookToolBar(uiState: () -> DomesticFlightBookState, context : Context,
                      composeViewmodel : IDomesticFlightBookVm){
val reserveOneWayFlightResponse = uiState().oneWayFlightReservationDetail.collectAsState().value

    val  reservationData = reserveOneWayFlightResponse?.getReservationDetail()?.getPNRDetail()?.get(0)
    if (reservationData?.getTTLTime()!=null){
        // Counts down the reservation time limit (given in seconds) while this toolbar is shown
        DisposableEffect(reservationData?.getTTLTime()){
            // The reservation time limit is in seconds and the timer takes milliseconds, so 600
            // becomes 600000. Each tick writes its value as text into timerValue.
            val countDownTimer: CountDownTimer =
                startTimer(
                    reservationData?.getTTLTime()!!.toLong() * 1000,
                    { time -> uiState().timerValue.value = time.toString() },
                    { context.startActivity(Intent(context, DomesticFlightActivity::class.java)) }
                )

            // Stopping the timer here keeps ticks from writing timerValue or opening the search
            // after the toolbar leaves composition. A new time limit also disposes this timer and
            // starts a new one.
            onDispose {
               countDownTimer.cancel()
            }
        }
    }
    // Time is up: go back to the flight search
    if (uiState().timerValue.collectAsState().value == "0"){
        context.startActivity(Intent(context, DomesticFlightActivity::class.java))
        // Finishing the current activity keeps the booking screen off the back stack once time is
        // up.
        getActivity(context)?.finish()
    }


    val onwayFlightDate = uiState().onwayFlightDetail.collectAsState().value ?.getFlightDate()
    // A missing adult or child count counts as zero.
    val totalAdult = uiState().onwayFlightDetail.collectAsState().value ?.getAdult()?.toInt() ?: 0
    val totalChild = uiState().onwayFlightDetail.collectAsState().value ?.getChild()?.toInt() ?: 0
    val onBackDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    val totalPassenger = totalAdult + totalChild
    // Only counts above one get the plural, so 3 reads "3 Passengers" and 1 or 0 keeps the
    // singular form.
    val passengerCount= "$totalPassenger${if(totalPassenger > 1) " Passengers"  else  "  Passenger"}"
    TopAppBar(
        title = {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment =Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        "Passenger Detail",
                        modifier = Modifier.padding(start = 4.dp),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start

                    )
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text("$onwayFlightDate , $passengerCount", modifier = Modifier.padding(start = 4.dp),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Start
                    )
                }
            }

        },
        modifier = Modifier
            .fillMaxWidth(),
        navigationIcon = {
            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = "icon",
                modifier = Modifier.clickable {
                    // The arrow goes through the dispatcher so any registered back callbacks run,
                    // as with the system back. With no dispatcher owner, a tap does nothing.
                    onBackDispatcher?.onBackPressed()
                },
                tint = Color.White,
            )

        },
        actions = {
            Spacer(modifier =Modifier.width(8.dp) )
            Text(text = "${uiState().timerValue.collectAsState().value}"+" sec \n remaining", modifier = Modifier.padding(start = 4.dp),
             fontSize = 14.sp,
                textAlign = TextAlign.Start
            )
            Spacer(modifier =Modifier.width(8.dp))
        },
        contentColor = Color.White
    )
}
