/*
 * A Voyager screen that receives an optional room and the hotel details, gets a HotelDetailsVM
 * tied to the navigator, and collects its state. It passes that state, the model and the navigator
 * to ManageScreenState, then the room and context to ScaffoldScreen for display.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.select_room

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext

import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import cafe.adriel.voyager.core.model.rememberNavigatorScreenModel

import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.customer.hotel.detail.HotelDetailsVM
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.dto.hotel.HotelDetailsDTO
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelDetailResponse

/**
 * roomItem may be null and is handed to ScaffoldScreen unchanged.
 */
data class RoomInformationScreen(
    val roomItem: HotelDetailResponse.InventoryData.Property.Room?,
    val hotelDetailsDTO: HotelDetailsDTO
) : Screen {
    @Composable
    override fun Content() {
        val context = LocalContext.current
        // currentOrThrow throws if no navigator is provided above this screen.
        val navigator = LocalNavigator.currentOrThrow
        // Shared with the hotel details screen through the navigator scope
        val vm = navigator.rememberNavigatorScreenModel {
            // This factory runs only when the navigator holds no such model yet, so the repository
            // is built once.
            val repo = CustomerRepo(context.applicationContext as MainApplication)
            HotelDetailsVM(context.applicationContext as MainApplication, repo)
        }
        // Each new state value recomposes both calls below.
        val contentState by vm.state.collectAsState()

        ManageScreenState(contentState, vm, navigator)
        ScaffoldScreen(roomItem, vm, hotelDetailsDTO, contentState, context)

    }

}
