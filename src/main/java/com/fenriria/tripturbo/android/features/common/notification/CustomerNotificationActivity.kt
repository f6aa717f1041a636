/*
 * Shows the customer notification screen. onCreate inflates the ComposeBinding layout and sets it
 * as the content view. It then fills the layout's compose view with CustomerNotificationScreen
 * inside MyAppTheme, passing the view model and a navigation controller.
 */
package com.fenriria.tripturbo.android.features.common.notification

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

class CustomerNotificationActivity : ComponentActivity() {
    /**
     * The view model is created on first access by the factory, which gets the application cast to
     * MainApplication and a CustomerRepo built on it; the cast throws if the application is
     * another class.
     */
    val viewModel: CustomerNotificationVM by viewModels {
        CustomerNotificationVMFactory(
            application as MainApplication,
            CustomerRepo(application as MainApplication)
        )
    }
    lateinit var navHostController: NavHostController
    private lateinit var binding: ComposeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpComposeView()
        AppLogger.log("start here")

    }

    private fun setUpComposeView() {
        binding.apply {
            this.composeView.setContent {
                MyAppTheme {
                    // rememberNavController keeps the same controller across recompositions of
                    // this content.
                    val navController = rememberNavController()
                    AppLogger.log("start here theme")

                    CustomerNotificationScreen(viewModel, navController)

                }
            }
        }
    }
}
