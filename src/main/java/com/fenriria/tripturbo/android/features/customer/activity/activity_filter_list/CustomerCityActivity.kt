/*
 * Hosts a Compose screen for the customer city activities inside a view-binding layout. onCreate
 * reads the city extra, inflates and sets the binding's root, and then fills its ComposeView with
 * the themed screen. That screen receives the activity's view model, a remembered navigation
 * controller and the city. Both view models are built lazily by viewModels through factories that
 * receive the application and a repository.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_filter_list

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.navigation.compose.rememberNavController

import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.databinding.ComposeBinding
import com.fenriria.tripturbo.android.features.sharedvm.SessionVM
import com.fenriria.tripturbo.android.features.sharedvm.SessionVMFactory
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shared.log.AppLogger

class CustomerCityActivity: ComponentActivity() {

    private lateinit var binding: ComposeBinding

    /**
     * Starts empty, and onCreate replaces it with the intent's "city" extra, which is null when
     * the extra is absent.
     */
    var city: String? = ""

    val sessionVM: SessionVM by viewModels {
        val app = application as MainApplication
        SessionVMFactory(app,
            UserRepo(application as MainApplication)
        )    }

    /**
     * Built lazily on first access, so the cast to MainApplication only runs once the activity is
     * attached to its application.
     */
    val viewModel: CustomerCityActivityVM by viewModels() {

        val app = application as MainApplication
        CustomerCityActivityVMFactory(
            app, CustomerRepo(application as MainApplication)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ComposeBinding.inflate(layoutInflater)

        // This is read before setUpComposeView, because the screen is handed the city value when
        // the content is set.
        city = intent.getStringExtra("city")

        setContentView(binding.root)

        setUpComposeView()

        AppLogger.log("start here")

    }
    private fun setUpComposeView(){

        binding.composeView.setContent {
            MyAppTheme {

                val navController = rememberNavController()

                AppLogger.log("start here theme")

                CustomerCityActivityScreen(viewModel, navController, city)
            }
        }
    }
}
