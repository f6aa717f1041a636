package com.fenriria.tripturbo.android.features.customer.hotel.booking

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

data class CreateBookingScreen(val guid:String): Screen {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // Created once and kept while this screen stays in the navigator; recomposition does not
        // run the lambda again.
        val viewModel: CreateBookingVM = rememberScreenModel {
            // The cast throws ClassCastException if the application is not a MainApplication.
            CreateBookingVM(context.applicationContext as MainApplication, CustomerRepo(context.applicationContext as MainApplication) )
        }
        val screenState by viewModel.state.collectAsState()
        // Called directly in the composable body, so it runs on every recomposition of Content.
        viewModel.setSession() // Set user session
        MyAppTheme {
            // A nested flow collected on its own decides between the authenticated and pre-login
            // UI.
            val renderAsAuth = screenState.renderCreateBookingUI.collectAsState().value
            if (renderAsAuth){
                //Show this when user is authenticated
                InitDependency(screenState, viewModel,guid)
                ManageScreenState(viewModel, screenState, navigator, context,guid)
                ScaffoldScreen(navigator, screenState, viewModel, context,guid)
            }else{
                //Show this screen when user is not authenticated
                PreLoginScreen(screenState, viewModel,guid)
            }
        }
    }
}
