package com.fenriria.tripturbo.android.features.customer.hotel.hotel_history

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import cafe.adriel.voyager.navigator.rememberNavigatorScreenModel
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelHistoryListResponse

data class HotelTicketScreen(
    val hotelTicketHistoryItem: HotelHistoryListResponse
) : Screen {
    @Composable
    override fun Content() {
        val localContext = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // The model is held by the navigator rather than this screen, so the factory runs only
        // when the navigator has no HotelHistoryVM yet, and other screens in the same navigator
        // get the same instance.
        val viewModel = navigator.rememberNavigatorScreenModel {
            // This cast throws ClassCastException if the application class is not MainApplication.
            val repo = CustomerRepo(localContext.applicationContext as MainApplication)
            HotelHistoryVM(localContext.applicationContext as MainApplication, repo)
        }

        // Each new state value triggers recomposition, so the state handler below sees every
        // change.
        val screenState by viewModel.state.collectAsState()

        MyAppTheme {

            InitDependency(localContext)

            /**
             * This block of code is responsible for managing the state of the hotel ticket screen.
             * It handles state changes (Loading, Error, Data and Success) and
             * invokes the appropriate composable functions with automatic loading, error, success handling.
             */
            ManageHotelTicketScreenState(
                /** Reference to the view model for managing state changes*/
                viewModel = viewModel,
                /** The current state of the view model*/
                state = screenState,
                /** Reference to the Voyager navigator*/
                navigator = navigator,
                /** Reference to the Android context*/
                context = localContext,
            )


            ScaffoldScreen(hotelTicketHistoryItem,
                /** Reference to the Voyager navigator*/
                navigator = navigator,
                /** Reference to the Android context*/
                context = localContext,)
        }
    }
}
