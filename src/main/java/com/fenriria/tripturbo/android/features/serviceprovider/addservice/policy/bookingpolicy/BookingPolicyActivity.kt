/*
 * Hosts the booking policy screen. onCreate reads a Long id from the launching intent, inflates a
 * binding that holds a Compose view, and renders BookingPolicyScreen inside MyAppTheme. The screen
 * receives a navigation controller, the view model and that id.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.policy.bookingpolicy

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

class BookingPolicyActivity : ComponentActivity() {
    private lateinit var binding: ComposeBinding
    lateinit var navHostController: NavHostController

    /**
     * The delegate is lazy, so the factory runs only on first access. Here that happens during
     * composition, after the application object is available.
     */
    val bookingPolicyVM by viewModels<BookingPolicyVM> {
        val mainApplication = this.applicationContext as MainApplication
        // Both application references are cast to MainApplication, which throws ClassCastException
        // for any other Application type.
        val userRepo = UserRepo(this.application as MainApplication)
        val repo = ServiceProviderRepo(this.application as MainApplication)
        BookingPolicyVMFactory(mainApplication, userRepo, repo)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ComposeBinding.inflate(layoutInflater)
        // Falls back to 0 when the intent carries no such extra.
        val serviceAndProviderId = intent.getLongExtra("serviceAndProviderId", 0)
        setContentView(binding.root)
        setUpComposeView(serviceAndProviderId = serviceAndProviderId)
    }

    private fun setUpComposeView(serviceAndProviderId: Long) = binding.composeView.setContent {
        MyAppTheme {
            // Assigned on every recomposition of this lambda, but rememberNavController returns
            // the same instance each time. Reading the lateinit field before the first composition
            // throws.
            navHostController = rememberNavController()
            BookingPolicyScreen(navHostController, bookingPolicyVM, serviceAndProviderId)
        }
    }
}
