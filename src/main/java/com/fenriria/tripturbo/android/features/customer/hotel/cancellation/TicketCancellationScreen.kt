package com.fenriria.tripturbo.android.features.customer.hotel.cancellation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelHistoryListResponse

data class TicketCancellationScreen(
    val hotelTicketHistoryItem: HotelHistoryListResponse,
) : Screen {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // rememberScreenModel runs this factory once per screen instance, so the repo and view
        // model outlive recomposition instead of being rebuilt.
        val viewModel = rememberScreenModel {
                // This cast throws ClassCastException unless the application class is
                // MainApplication.
                val repo = CustomerRepo(context.applicationContext as MainApplication)
                HotelTicketCancellationVM(context.applicationContext as MainApplication, repo)
        }

        // Every new state emission recomposes the three calls below with the latest value.
        val screenState by viewModel.state.collectAsState()
        MyAppTheme {
            InitDependency(viewModel, screenState)
            ManageTicketCancellationScreenState(viewModel, screenState, navigator)
            ScaffoldScreen(viewModel, screenState, navigator, hotelTicketHistoryItem)
        }
    }
}
