/*
 * Hosts the customer edit-profile Compose screen inside a classic activity, reached through a
 * view-binding layout's compose view. The view model is built lazily by a factory given the
 * application, cast to MainApplication, and three repositories built from it. onCreate inflates
 * and sets the layout before the Compose content is attached, and the screen receives the shared
 * view model plus a navigation controller.
 */
package com.fenriria.tripturbo.android.features.customer.editProfile

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.navigation.compose.rememberNavController
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.databinding.ComposeBinding
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shared.log.AppLogger

class CustomerEditProfileActivity : ComponentActivity() {

    /**
     * Assigned in onCreate; reading it earlier throws because it is lateinit.
     */
    private lateinit var binding: ComposeBinding

    /**
     * Each cast throws ClassCastException if the application is not a MainApplication.
     */
    val viewModel: CustomerEditProfileVM by viewModels {

        CustomerEditProfileVMFactory(
            this.application as MainApplication,
            CustomerRepo(this.application as MainApplication),
            ServiceProviderRepo(this.application as MainApplication),
            UserRepo(this.application as MainApplication),
        )

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setUpComposeView, which reads binding.composeView.
        binding = ComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpComposeView()
        AppLogger.log("start here")
    }


    private fun setUpComposeView() {
        binding.composeView.setContent {
            MyAppTheme {
                val controller = rememberNavController()
                AppLogger.log("start here theme")
                CustomerEditProfileScreen(viewModel = viewModel, navController = controller)
            }
        }
    }
}
