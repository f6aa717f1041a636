/*
 * Shows hotel search results as a Voyager screen: it builds one HotelListVM from the application
 * context, collects its state flow, and hands the model, state and navigator to three composables
 * inside the app theme.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.listing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext

import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow

import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.dto.hotel.SearchHotelDTO

data class HotelListScreen(
    val searchHotelDTO: SearchHotelDTO? = null,
    val selectedCity: String,
    val pageSize: Int,
) : Screen {
    @Composable
    override fun Content() {
        val context = LocalContext.current
        // currentOrThrow throws if no Navigator is provided above this screen.
        val navigation: Navigator = LocalNavigator.currentOrThrow
        // The lambda runs only when the model is first created, then the same HotelListVM survives
        // recompositions; the cast throws unless the application is a MainApplication.
        val screenModel = rememberScreenModel { HotelListVM(context.applicationContext!! as (MainApplication), CustomerRepo((context.applicationContext as MainApplication))) }

        // Reading through the delegate subscribes Content, so each new emitted state triggers
        // recomposition.
        val state by screenModel.state.collectAsState()
        MyAppTheme {
            // searchHotelDTO defaults to null but is force-unwrapped here, so the screen must be
            // built with one.
            InitDependency(
                screenModel,
                searchHotelDTO!!,
                state,
                pageSize
            )
            ManageScreenState(
                state,
                screenModel,
                navigation
            )

            ScaffoldScreen(
                context,
                searchHotelDTO,
                navigation,
                selectedCity,
                state,
                screenModel,
                pageSize
            )
        }
    }
}
