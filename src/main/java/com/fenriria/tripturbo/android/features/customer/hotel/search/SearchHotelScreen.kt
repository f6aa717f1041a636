/*
 * Shows the hotel search screen: it creates a SearchHotelVM with a CustomerRepo once, collects the
 * model's state, and hands that state, the model and the navigator to ScaffoldScreen inside
 * MyAppTheme.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.repo.CustomerRepo

object SearchHotelScreen : Screen {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        // rememberScreenModel builds the repo and model only on first composition and keeps them
        // afterwards; the casts fail if the application context is not a MainApplication.
        val vm: SearchHotelVM =
            rememberScreenModel {
                val repo = CustomerRepo(application = context.applicationContext!! as MainApplication)
                val app = context.applicationContext as MainApplication
                SearchHotelVM(app, repo)
            }

        val navigator = LocalNavigator.current
        val state = vm.state.collectAsState()
        MyAppTheme {
            ScaffoldScreen(
                context = LocalContext.current,
                screenState = state.value,
                screenModel = vm,
                navigator = navigator
            )
        }


    }
}
