/*
 * Shows the activity booking history screen inside an Android activity. onCreate inflates a view
 * binding and sets its root as the content. It then reads four extras from the launching intent
 * and passes them to setUpComposeView, which places the composable screen in the binding's compose
 * view under the app theme.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activitybookingHistory

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.navigation.compose.rememberNavController

import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.databinding.ComposeBinding
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.shared.log.AppLogger

class ActivityBookingHistoryActivity : ComponentActivity() {

    private lateinit var binding: ComposeBinding

    /**
     * viewModels creates the view model on first access and keeps it across configuration changes.
     * The factory gets the application cast to MainApplication and two repositories built from it,
     * so the cast throws if the application is of another type.
     */
    val viewModel: ActivityBookingHistoryVM by viewModels {
        ActivityBookingHistoryVMFactory(
            application as MainApplication,
            CustomerRepo(application as MainApplication),
            ServiceProviderRepo(application as MainApplication)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing boolean extra reads as false, and each missing string extra reads as null, so
        // the screen must handle null ticket data.
        setUpComposeView(
            isBookingComplete = intent.getBooleanExtra(
                ActivityBookingHistoryScreen.KEY_ACTIVITY_BOOK_COMPLETE,
                false,
            ),
            ticketUrl = intent.getStringExtra(ActivityBookingHistoryScreen.TICKET_URL),
            token = intent.getStringExtra(ActivityBookingHistoryScreen.TOKEN),
            tickets = intent.getStringExtra(ActivityBookingHistoryScreen.TICKET_LIST)
        )
        AppLogger.log("start here")
    }

    private fun setUpComposeView(
        isBookingComplete:Boolean, ticketUrl: String?, token: String?, tickets: String?,
    ) {
        binding.composeView.setContent {
            MyAppTheme {
                val controller = rememberNavController()
                AppLogger.log("start here theme")
                // rememberNavController keeps the same controller across recompositions, so the
                // screen and its toolbar share one navigation state.
                ActivityBookingHistoryScreen(viewModel, controller, isBookingComplete, ticketUrl, token, tickets)
            }
        }
    }
}
