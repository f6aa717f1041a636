/*
 * Hosts the payment history screen. The activity inflates a layout that holds a compose view, then
 * fills it with themed Compose content that draws PaymentHistoryScreen from the view model and a
 * navigation controller. A factory builds the view model lazily from the application and a
 * customer repository, so the application must be a MainApplication or the cast fails on first
 * access.
 */
package com.fenriria.tripturbo.android.features.customer.payment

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

class PaymentHistoryActivity : ComponentActivity() {
    private lateinit var binding: ComposeBinding
    lateinit var navHostController: NavHostController

    /**
     * The viewModels delegate creates this on first access and keeps it across configuration
     * changes. The factory runs only when no instance exists yet, and each run makes a new
     * CustomerRepo.
     */
    val viewModel: PaymentHistoryVM by viewModels {
        val mainApplication = (this.application as MainApplication)
        PaymentHistoryVMFactory(
            mainApplication,
            CustomerRepo(this.application as MainApplication)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ComposeBinding.inflate(layoutInflater)
        // The binding has to become the content first, because setUpComposeView reaches
        // composeView through it.
        setContentView(binding.root)
        setUpComposeView()
    }

    private fun setUpComposeView() {
        binding.composeView.setContent {
            MyAppTheme(false) {
                // The controller is remembered so that recompositions reuse it instead of creating
                // a new one.
                val navController = rememberNavController()
                AppLogger.log("start here theme")
                PaymentHistoryScreen(viewModel,navController)
            }
        }
    }
}
