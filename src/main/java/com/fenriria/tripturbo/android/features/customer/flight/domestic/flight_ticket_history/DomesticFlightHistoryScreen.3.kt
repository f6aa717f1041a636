package com.fenriria.tripturbo.android.features.customer.flight.domestic.flight_ticket_history

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.NoDataFound
import com.fenriria.tripturbo.android.component.shimer_effect.ShimmerItem
import com.fenriria.tripturbo.android.features.customer.flight.domestic.search.ToolBar
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.shared.log.AppLogger

// Builds the top bar and the body: a loading shimmer, or the flight history list,
// plus an empty-state message when no bookings were found.
@Composable
private fun ScaffoldScreen(context: Context,
                           uiState: () -> DomesticFlightHistoryState,
                           controller: NavHostController,
                           found: DomesticFlightHistoryScreenState.NoDataFound,
                           vm: IDomesticFlightHistoryVm,
                           loading: ScreenState.LOADING?
) {

    Scaffold(
        topBar = {
            ToolBar(navController = controller,"Flight Ticket History")
        }
    ) { paddingValues ->
        if (loading!=null && loading.run)
        {
            AppLogger.log("inside loading...")
            // The shimmer replaces the whole body and ignores paddingValues, unlike the list
            // below.
            ShimmerItem(drawable = R.drawable.flighthistory_effect)

        }
        else
        {
            // The scaffold padding keeps the list below the top bar.
            Box (modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
                contentAlignment = Alignment.TopStart)
            {
                Column(
                    modifier = Modifier
                        .background(colorResource(R.color.my_background_color)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally)
                {
                    // uiState is passed as a lambda so the state is read only when
                    // UpComingFlightHistory calls it.
                    UpComingFlightHistory({ uiState() },context,found,vm)
                }
            }

        }

        // Runs after the loading branch, not inside it, so the empty-state message can show over
        // the shimmer or the list; it is drawn last and without the scaffold padding.
        if (found!=null && found.run)
        {
            NoDataFound(stringResource(R.string.no_bookings_yet))
        }


    }


}
