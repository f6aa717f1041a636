package com.fenriria.tripturbo.android.features.customer.activity.ticketConformation

import android.content.Context
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.features.common.PermissionChecker
import com.fenriria.tripturbo.android.features.customer.activity.select_services_for_booking.PassengerData
import com.fenriria.tripturbo.android.utils.GsonUtils
import com.fenriria.tripturbo.shared.dto.customer.CheckAvailabilityResponse
import com.fenriria.tripturbo.shared.log.AppLogger

// Fills the screen state with the selected country, range and availability data once on first composition.
@Composable
fun InitDependency(
    viewModel: ActivityTicketConformationVM,
    uiState: () -> ActivityTicketConformationState,
    availableDataResponse: CheckAvailabilityResponse,
    context: Context,
    selectedCountry: String,
    range: CheckAvailabilityResponse.AllRange?,
    passengerData: PassengerData
) {
    // Keyed on Unit, so this runs once when the screen enters composition; later changes to these
    // parameters are not copied into the state.
    LaunchedEffect(Unit) {
        uiState().selectedCountry.value = selectedCountry
        // A null range leaves the state's existing range unchanged.
        range?.let { uiState().range.value = it }
        AppLogger.log("PRICE INFO = " + GsonUtils.toString(availableDataResponse.priceInfo))
        uiState().bookingList.value = availableDataResponse
        PermissionChecker.askForWriteExternalStoragePermissions(context)
        viewModel.composeViewModel.eventOnSetData(passengerData)
    }
}

/**
 * Toolbar with back navigation and the reservation countdown taken from the create-booking
 * response.
 */
@Composable
fun ActivityBookToolBar(
    uiState: () -> ActivityTicketConformationState,
    title: String,
    context: Context
) {

    val activity = (LocalOnBackPressedDispatcherOwner.current)
    val backDispatcher = activity?.onBackPressedDispatcher
    // Starts empty, so the "0" check below cannot fire before the first tick.
    var timerText by remember { mutableStateOf("") }
    val uiStateCreateBooking = uiState().createBookingResponse.collectAsState()

    // With no booking response or no reservationSeconds, no timer starts and the toolbar shows an
    // empty count.
    uiStateCreateBooking.value?.reservationSeconds?.let{
        // Keyed on the seconds value, so a new reservationSeconds disposes the running timer and
        // starts a fresh one.
        DisposableEffect(it){
            // Multiplying by a Long avoids Int overflow; 300 seconds becomes 300000 ms.
            val timer = startTimerActivity(it * 1000L,
                time = { seconds -> timerText = seconds.toString() },
                onFinish = { backDispatcher?.onBackPressed() })
            // Cancelling on dispose stops a timer from ticking or navigating back after this
            // toolbar leaves composition.
            onDispose { timer.cancel() }
        }
    }

    // Leave the screen once the reservation countdown has run out
    if(timerText == "0")
        backDispatcher?.onBackPressed()

    TopAppBar(modifier = Modifier.fillMaxWidth(),
        title = {
            Text(modifier = Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 8.dp), text = title, fontWeight = FontWeight.Bold, fontSize = MaterialTheme.typography.h6.fontSize, textAlign = TextAlign.Start, maxLines = 1)
        },
        contentColor = Color.White,
        navigationIcon = {
            Icon(modifier = Modifier.clickable(onClick = { backDispatcher?.onBackPressed() }),
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = "icon",
                tint = Color.White
            )
        },
        actions = {
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                modifier = Modifier.padding(start = 4.dp),
                text = "$timerText sec \n remaining", fontSize = 14.sp, textAlign = TextAlign.Start
            )
            Spacer(modifier = Modifier.width(8.dp))
        })
}
