package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import android.content.Context
import android.os.CountDownTimer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.fenriria.tripturbo.android.features.common.PermissionChecker
import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchResponse
import com.fenriria.tripturbo.shared.dto.FlightReserveResponse
import com.fenriria.tripturbo.shared.log.AppLogger

// Starts a one-second countdown, reporting the remaining whole seconds on each tick.
private fun startTimer(
    miliInInFuture: Long,
    time: (Long) -> Unit,
    onFinish: () -> Unit,
): CountDownTimer {
    AppLogger.log("time CountDownTimer" + miliInInFuture.toString())

    // The timer is already running when returned, so the caller owns it and must cancel it to stop
    // the callbacks.
    return object : CountDownTimer(miliInInFuture, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division drops the remainder, so 59,800 ms left reports 59 and anything
            // under 1,000 ms reports 0.
            val abc = millisUntilFinished / 1000
            time.invoke(
                abc
            )
            AppLogger.log("time CountDownTimer  onTick")

        }

        // Expiry is signalled here rather than by watching for a zero tick.
        override fun onFinish() {
            onFinish.invoke()
        }

    }.start()
}

@Composable
fun InitDependency(
    viewModel: DomesticFlightBookVM,
    flightData: DomesticFlightSearchResponse.FlightsData,
    data: DomesticFlightSearchResponse.FlightsData?,
    context: Context,
    passengerNationality: String,
    agencyCommission: String,
    returnAgencyCommission: String,
    flightReserved: FlightReserveResponse,
) {
    // Keyed on Unit, so this runs once per entry into composition; later changes to these
    // arguments don't resend the flight information.
    LaunchedEffect(key1 = Unit) {

        PermissionChecker.askForWriteExternalStoragePermissions(context)
        // A return flight means a round trip booking.
        if (data != null) {
            viewModel.composeViewModel.eventOnSetFlightInformationRoundTrip(
                flightData = flightData,
                flightReserved = flightReserved,
                returnFlightRequest = data,
                passengerNationality = passengerNationality,
                agencyCommission = agencyCommission,
                returnAgencyCommission = returnAgencyCommission
            )
        } else {
            viewModel.composeViewModel.eventOnSetFlightInformation(
                flightData = flightData,
                flightReserved = flightReserved,
                passengerNationality = passengerNationality,
                agencyCommission = agencyCommission
            )
        }
    }
}
