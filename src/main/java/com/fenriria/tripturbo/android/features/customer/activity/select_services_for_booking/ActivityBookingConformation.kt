/*
 * Hosts the activity booking screen. onCreate inflates a layout holding a compose view, reads the
 * activity id from the launching intent and passes it with the view model to the
 * ActivityBookingScreen composable. The view model is built lazily by a factory that receives the
 * application, cast to MainApplication, and a new CustomerRepo.
 */
package com.fenriria.tripturbo.android.features.customer.activity.select_services_for_booking

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.databinding.ComposeBinding
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.log.AppLogger

class ActivityBookingConformation : ComponentActivity() {
    /**
     * The factory lambda runs only when viewModel is first read, which happens inside setContent.
     * The cast to MainApplication throws if the application object is of another class.
     */
    val viewModel by viewModels<ActivityBookingVm>(
        factoryProducer = {
            val mainApplication = application as MainApplication
            val customerRepo = CustomerRepo(application as MainApplication)
            ActivityBookingVmFactory(mainApplication, customerRepo)
        }
    )

    override fun onResume() {
        super.onResume()
    }

    private lateinit var binding: ComposeBinding
    lateinit var navHostController: NavHostController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val intent = intent
        // A missing extra yields 0. InitDependency treats 0 as no activity and skips the fetch.
        val activityId = intent.getIntExtra(ActivityBookingScreen.TT_ACTIVITY_ID, 0)
        setUpComposeView(activityId)
        AppLogger.log("start here and activity id = $activityId")


    }

    private fun setUpComposeView(activityId: Int) {
        binding.composeView.apply {
            setContent {
                MyAppTheme {

                    val navController = rememberNavController()
                    AppLogger.log("start here theme")
                    // A new nav controller is remembered here and passed down to be used by the
                    // progress screen.
                    ActivityBookingScreen(viewModel, navController, activityId)
                }
            }
        }
    }
}
