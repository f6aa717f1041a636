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

data class HotelHistoryScreen(var isBookingSuccess:Boolean) : Screen{
    @Composable
    override fun Content() {
        val context = LocalContext.current
        //Init ViewModel
        val navigator = LocalNavigator.currentOrThrow
        // The model is scoped to the navigator, so this factory runs only when none exists yet.
        // Screens in the same navigator share one HotelHistoryVM.
        val screenModel = navigator.rememberNavigatorScreenModel {
            HotelHistoryVM(context.applicationContext as MainApplication, CustomerRepo(context.applicationContext as MainApplication))
        }

        //Init States
        val screenState by screenModel.state.collectAsState()
        // The list is a flow nested inside the state. Setting it does not replace the state
        // object, so it is collected on its own to recompose when it changes.
        val hotelTicketHistoryList = screenState.hotelTicketHistory.collectAsState().value

        MyAppTheme {
            //Init Dependency
            InitDependency(screenModel,screenState,isBookingSuccess)

            //Manage Screen State
            ManageScreenState(screenModel,context,screenState,navigator,hotelTicketHistoryList)

            //View
            ScaffoldScreen(context,screenState,isBookingSuccess,navigator)
        }
    }
}
