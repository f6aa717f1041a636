package com.fenriria.tripturbo.android.features.customer.bussewa.search

import android.app.Application
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import cafe.adriel.voyager.navigator.rememberNavigatorScreenModel
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.repo.CustomerRepo

/**
 * Fields the UI reads are inner flows of one state object, so screenState below always refers to
 * the same instance.
 */
object SearchBusScreen : Screen {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // Scoped to the navigator so the model survives across its screens
        val screenModel: SearchBusVM =
            navigator.rememberNavigatorScreenModel {
                // Both casts throw ClassCastException if the application context is not a
                // MainApplication.
                SearchBusVM(
                    application = context.applicationContext as Application,
                    repository = CustomerRepo(
                        application = context.applicationContext as MainApplication
                    )
                )
            }
        // The model never replaces this state, so collectors must observe the inner flows to see
        // changes.
        val screenState by
            screenModel.state.collectAsState()

        MyAppTheme(
            useDarkTheme = false,
            content = {
                ScaffoldScreen(
                    screenModel = screenModel,
                    state = screenState,
                    navigator = navigator
                )
            }
        )
    }
}
