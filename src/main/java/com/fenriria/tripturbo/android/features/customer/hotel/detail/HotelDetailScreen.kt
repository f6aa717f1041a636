/*
 * Shows one hotel's details as a Voyager screen, built from the hotel DTO and city it is created
 * with. It obtains a view model, collects its state and, inside the app theme, passes that state
 * to three composables in order.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import cafe.adriel.voyager.core.model.rememberNavigatorScreenModel
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.dto.hotel.HotelDetailsDTO

data class HotelDetailScreen(
    val hotelDetailsDTO: HotelDetailsDTO,
    val selectedCity: String,
):Screen {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // The factory runs only when this navigator has no such model yet, so the repo and view
        // model are built once and kept across recompositions.
        val vm = navigator.rememberNavigatorScreenModel {
            val repo = CustomerRepo(context.applicationContext as MainApplication)
            HotelDetailsVM(context.applicationContext as MainApplication, repo)
        }
        // Delegating with by makes Content recompose whenever the view model's state emits.
        val vmState by vm.state.collectAsState()
        MyAppTheme() {
            InitDependency(vm, hotelDetailsDTO, vmState)
            ManageScreenState(vm, vmState, navigator, context)
            HotelDetailScaffoldScreen(
                LocalContext.current,
                hotelDetailsDTO,
                navigator,
                selectedCity,
                vmState,
                vm
            )
        }

    }
}
