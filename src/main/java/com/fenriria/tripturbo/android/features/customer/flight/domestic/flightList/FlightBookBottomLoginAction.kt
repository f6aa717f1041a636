/*
 * Click handler for booking from the flight list. With an active session it asks the view model to
 * route to booking. Otherwise it opens the login screen through the result launcher, marking the
 * request as coming from flights.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.fenriria.tripturbo.android.common.ActivityFrom
import com.fenriria.tripturbo.android.features.login.LoginActivity
import com.fenriria.tripturbo.android.utils.HelperUtils

internal class FlightBookBottomLoginAction(
    private val context: Context,
    private val composeViewModel: IDomesticFlightListVm,
    private val loginScreenLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val uiState: () -> DomesticFlightListState
) : () -> Unit {
    override fun invoke() {
        if (HelperUtils().isSessionActive(context))
            composeViewModel.eventOnRouteToBookActivity()
        else {
            val intent = Intent(
                context,
                LoginActivity::class.java
            )
            intent.putExtra(
                "activityFrom",
                ActivityFrom.FLIGHT
            )
            loginScreenLauncher.launch(intent)
            // Set after the login screen is launched, on the state object the supplier returns at
            // this moment.
            uiState.invoke().oneWayFlight.value =
                true
        }
    }
}
