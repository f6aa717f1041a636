/*
 * Hosts the flight search screen in a view-binding layout whose ComposeView draws the Compose UI.
 * The view model comes lazily from viewModels, through a factory built from the MainApplication
 * instance and a CustomerRepo made from it. It is first created when composition reads it and
 * outlives configuration changes. onCreate inflates and sets the binding, then installs Compose
 * content under MyAppTheme with a remembered NavController.
 */
package com.fenriria.tripturbo.android.features.customer.flight.international

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.navigation.compose.rememberNavController
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.databinding.ComposeBinding
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.log.AppLogger

class InternationalFlightSearchActivity : ComponentActivity() {

    /**
     * Assigned in onCreate; any read before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ComposeBinding
    lateinit var navHostController: NavHostController

    val viewModel: InternationalFlightSearchVm by viewModels {
        InternationalFlightSearchVmFactory(
            application as MainApplication, CustomerRepo(
                application as MainApplication
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setUpComposeView, which reaches composeView through this binding.
        binding = ComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpComposeView()
        AppLogger.log("start here")
    }

    private fun setUpComposeView() {
        binding.composeView.setContent {
            MyAppTheme {
                val navController = rememberNavController()
                AppLogger.log("start here theme")
                InternationalFlightScreen(viewModel, navController)
            }
        }
    }


}
