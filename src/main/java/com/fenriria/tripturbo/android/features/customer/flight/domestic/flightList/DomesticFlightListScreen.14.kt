package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchRequest
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.serialization.json.Json

// It holds the startup effect that fetches the flight list, and a helper that logs flight events.

@Composable
fun InitDependency(viewModel: DomesticFlightListVM, flightRequest: DomesticFlightSearchRequest, departure: String, arrival: String, dataReturn: String?, composeViewModel: IDomesticFlightListVm,) {

    // Keyed on Unit, so this runs once when the screen enters composition; later changes to the
    // arguments do not refetch.
    LaunchedEffect(Unit) {

        composeViewModel.fetchFlightList(flightRequest, departure, arrival)
        // A non-empty dataReturn carries the return leg's search request as JSON
        if (!dataReturn.isNullOrEmpty()) {
            val jsonParser = Json
            // Malformed JSON throws here, after the one-way fetch has already been started.
            val data: DomesticFlightSearchRequest =
                jsonParser.decodeFromString<DomesticFlightSearchRequest>(dataReturn)
            composeViewModel.fetchRoundTripFlightList(domesticFlightSearchRequest = data)

        }
    }
}

/**
 * The destination is sent under the content-type key.
 */
private fun logFacebookEventsFlight(
    context: Context,
    destination: String,
    currency: String,
    valueToSum: Double
) {
    AppLogger.log("MESSAGE, INSIDE FACEBOOK EVENTS FLIGHTS")
    val logger = AppEventsLogger.newLogger(context)
    val params = Bundle()
    params.putString("fb_content_type", destination)
    params.putString("fb_currency", currency)

    // Zero is treated as no price, so the event is logged without a value to sum.
    if(valueToSum == 0.0) {
        logger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, params)
    } else {
        logger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, valueToSum,  params)
    }
}
