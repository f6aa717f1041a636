package com.fenriria.tripturbo.android.features.customer.bussewa.citylist

import android.app.Application
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import cafe.adriel.voyager.navigator.rememberNavigatorScreenModel
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.customer.bussewa.search.SearchBusVM
import com.fenriria.tripturbo.repo.CustomerRepo

/**
 * Both lists are nullable and are passed to CityListContent unchanged, so any null handling
 * happens there.
 */
data class BusCityListScreen(
    val citiesList : List<String>?,val recentSearches: List<String>?
) : Screen{

    @Composable
    override fun Content() {

        val context = LocalContext.current
        // currentOrThrow throws when no Navigator is provided, so this screen must be shown inside
        // one.
        val navigator = LocalNavigator.currentOrThrow

        // View model scoped to the navigator, so it is shared with the other screens on it
        val vm = navigator.rememberNavigatorScreenModel {
            // The second cast throws ClassCastException unless the application object is a
            // MainApplication.
            SearchBusVM(
                context.applicationContext as Application,
                CustomerRepo(context.applicationContext as MainApplication)
            )
        }

        val state = vm.state.collectAsState()

        CityListContent(citiesList,recentSearches, context, navigator, vm, state.value)
    }
}
