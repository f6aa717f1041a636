/*
 * Gates round-trip booking behind login when used as a zero-argument click callback. With an
 * active session it only asks the view model to route to the booking screen. Otherwise it launches
 * the login screen, marked as coming from the flight flow, and clears oneWayFlight on the state
 * read at that moment.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import android.content.Context
import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

import com.fenriria.tripturbo.android.common.ActivityFrom
import com.fenriria.tripturbo.android.features.login.LoginActivity
import com.fenriria.tripturbo.android.utils.HelperUtils

internal class RoundTripFlightBookAction(
    private val context: Context,
    private val viewModel: IDomesticFlightListVm,
    private val loginScreenLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val uiState:()-> DomesticFlightListState,
): () -> Unit
{
    override fun invoke() {
        if ( HelperUtils().isSessionActive(context))
        {
            viewModel.eventOnRouteToBookActivityRoundTrip()
        }
        else {
            // no active session: send the user to the login screen first
            val loginPage = Intent(context, LoginActivity::class.java)
            loginPage.putExtra("activityFrom", ActivityFrom.FLIGHT)
            loginScreenLauncher.launch(loginPage)
            // Launching only starts the login screen, so this flag changes right away, before any
            // login result arrives.
            uiState().oneWayFlight.value = false
        }

    }


}
