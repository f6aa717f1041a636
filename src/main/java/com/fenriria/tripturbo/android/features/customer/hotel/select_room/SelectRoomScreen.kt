/*
 * Voyager screen that takes a hotel DTO and a city name. As a data class, two instances with equal
 * arguments compare equal. Content gets a HotelDetailsVM scoped to the navigator and collects its
 * state. Inside the app theme, it then calls InitDependency, ManageScreenState and ScaffoldScreen,
 * passing each the same model.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.select_room

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import cafe.adriel.voyager.core.model.rememberNavigatorScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.customer.hotel.detail.HotelDetailsVM
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.dto.hotel.HotelDetailsDTO

data class SelectRoomScreen(
    val hotelDetailsDTO: HotelDetailsDTO,
    val cityName: String
) : Screen {
    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // The model is kept per navigator, so the factory runs only when none exists yet, and
        // later screens under this navigator reuse the instance. The cast to MainApplication
        // throws if the application is a different class.
        val screeModel = navigator.rememberNavigatorScreenModel {
            HotelDetailsVM(
                context.applicationContext as MainApplication,
                CustomerRepo(context.applicationContext as MainApplication)
            )
        }
        // Content recomposes whenever the model's state flow emits a new value.
        val screenState by screeModel.state.collectAsState()

        MyAppTheme {

            InitDependency(screenModel = screeModel)


            ManageScreenState(
                screenModel = screeModel,
                screenState = screenState,
                navigator = navigator
            )
            ScaffoldScreen(
                context = LocalContext.current,
                hotelDetailsDTO = hotelDetailsDTO,
                navigator = navigator,
                cityName = cityName,
                screenState = screenState,
                screenModel = screeModel
            )
        }
    }

}
