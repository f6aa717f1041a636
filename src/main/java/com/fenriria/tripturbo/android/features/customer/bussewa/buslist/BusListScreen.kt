package com.fenriria.tripturbo.android.features.customer.bussewa.buslist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.dto.bussewa.SearchBusDTO

/**
 * Data class, so screens holding equal searchBusDTO values compare equal.
 */
data class BusListScreen(val searchBusDTO: SearchBusDTO) : Screen {
    @Composable
    override fun Content() {
        val context = LocalContext.current
        val nav = LocalNavigator.currentOrThrow
        // Built once per screen and kept across recompositions. Both casts need the app to run as
        // MainApplication, or a ClassCastException is thrown.
        val screenModel = rememberScreenModel {
            BusListVM(context.applicationContext as MainApplication, CustomerRepo(context.applicationContext as MainApplication))
        }

        val state = screenModel.state.collectAsState()
        MyAppTheme {
            InitDependency(screenModel, state.value, searchBusDTO)
            ManageScreenState()
            ScaffoldScreen(searchBusDTO, nav, screenModel, state.value)
        }
    }

}
