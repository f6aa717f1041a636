/*
 * Hosts the flight ticket history Compose screen inside an inflated view-binding layout, and
 * passes it the view model and the booking-complete flag from the launching intent.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flight_ticket_history

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.navigation.compose.rememberNavController
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.databinding.ComposeBinding
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.shared.log.AppLogger

class DomesticFlightHistoryActivity : ComponentActivity() {
    private lateinit var binding: ComposeBinding


    /**
     * Built lazily on first access. The factory gets the application cast to MainApplication,
     * which throws if the application is another type, along with new customer and service
     * provider repositories.
     */
    val viewModel: DomesticFlightHistoryVM by viewModels {
        val app = application as MainApplication
        DomesticFlightHistoryVMFactory(
            app,
            CustomerRepo(app),
            ServiceProviderRepo(app),
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding must be set before setUpComposeView reads binding.composeView, or the lateinit
        // access throws.
        binding = ComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra defaults to false.
        val isBookingComplete =
            intent.getBooleanExtra(DomesticFlightHistoryScreen.KEY_FLIGHT_BOOK_COMPLETE, false)
        setUpComposeView(isBookingComplete)

        AppLogger.log("start here")
    }

    private fun setUpComposeView(isBookingComplete: Boolean) {
        binding.composeView.setContent {
            MyAppTheme {
                val navHostController = rememberNavController()
                AppLogger.log("start here theme")
                DomesticFlightHistoryScreen(viewModel, navHostController, isBookingComplete)
            }
        }
    }
}
