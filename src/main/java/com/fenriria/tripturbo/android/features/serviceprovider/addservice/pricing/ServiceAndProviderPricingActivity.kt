/*
 * Hosts the pricing screen for one service-and-provider record: onCreate inflates a binding
 * layout, reads the id from the intent and hands it to ServiceAndProviderPricingScreen inside the
 * app theme, with the shared view model and a navigation controller.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.pricing

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.databinding.ComposeBinding
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo

class ServiceAndProviderPricingActivity : ComponentActivity() {

    /**
     * Built lazily through the factory with the application and new UserRepo and
     * ServiceProviderRepo instances; each cast throws if the application is not MainApplication.
     */
    val viewModel: ServiceAndProviderPricingVM by viewModels {
        ServiceAndProviderPricingVMFactory(
            application as MainApplication,
            UserRepo(application as MainApplication),
            ServiceProviderRepo(application as MainApplication)
        )
    }

    private lateinit var binding: ComposeBinding

    /**
     * Set only once the Compose content is composed, so reading it earlier throws.
     */
    lateinit var navHostController: NavHostController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra yields 0, which is passed on unchanged as the id.
        val serviceAndProviderId = intent.getLongExtra("serviceAndProviderId", 0)

        setUpComposeView(serviceAndProviderId)
    }

    private fun setUpComposeView(serviceAndProviderId: Long?) {
        binding.composeView.setContent {
            MyAppTheme {
                navHostController = rememberNavController()

                ServiceAndProviderPricingScreen(
                    serviceAndProviderId = serviceAndProviderId,
                    viewModel = viewModel,
                    navHostController = navHostController
                )
            }
        }
    }
}
