/*
 * Lets Java pass the international flight screen anywhere Compose expects content, because the
 * class implements the compiled (Composer, Int) form of a composable lambda. invoke forwards the
 * composer and the change flags unchanged into the stored composable. That composable builds the
 * view model and draws the screen inside the app theme.
 */
package com.fenriria.tripturbo.android.features.customer.flight.international.activity

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.customer.flight.international.InternationalFlightScreen
import com.fenriria.tripturbo.android.features.customer.flight.international.InternationalFlightSearchVm
import com.fenriria.tripturbo.android.features.customer.flight.international.InternationalFlightSearchVmFactory
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.repo.CustomerRepo

/**
 * InternationalFlightActivity's content: the international flight screen with its view model, as
 * InternationalFlightSearchActivity shows it.
 */
class FlightContent(private val activity: ComponentActivity) : (Composer, Int) -> Unit {
    // Java hands this object to Compose as the compiled form of a composable lambda.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) = (content as (Composer, Int) -> Unit)(composer, changed)

    /**
     * The property is initialised when the object is constructed, so it is set before Compose can
     * call invoke. viewModel returns the instance already stored for the activity, so the factory
     * and its CustomerRepo are only used the first time.
     */
    private val content: @Composable () -> Unit = {
        val application = activity.application as MainApplication
        val viewModel: InternationalFlightSearchVm =
            viewModel(factory = InternationalFlightSearchVmFactory(application, CustomerRepo(application)))
        MyAppTheme {
            // The nav controller is created and remembered inside this content, so its back stack
            // lives only as long as this composition.
            InternationalFlightScreen(viewModel, rememberNavController())
        }
    }
}
