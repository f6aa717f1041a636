/*
 * Hosts the payment detail screen in a ComposeView reached through view binding. Three view models
 * are built lazily by factories that cast the application to MainApplication. onCreate inflates
 * the binding, makes its root the content, and then sets the composable tree. Inside the app
 * theme, that tree passes a nav controller, the payment view model and the common view model to
 * PaymentDetailScreen.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.databinding.ComposeBinding
import com.fenriria.tripturbo.android.features.sharedvm.SessionVM
import com.fenriria.tripturbo.android.features.sharedvm.SessionVMFactory
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.android.vm.CommonVM
import com.fenriria.tripturbo.android.vm.CommonnVMFactory
import com.fenriria.tripturbo.repo.CommonRepo
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo

class PaymentActivity() : ComponentActivity() {
    private lateinit var binding: ComposeBinding
    lateinit var navHostController: NavHostController
    /**
     * The factory lambda runs only on first access, so the application cast happens then and not
     * at construction; the same holds for the other two view models.
     */
    val sessionVM: SessionVM by viewModels {
        val mainApplication = (application as MainApplication)
        val userRepo = UserRepo(mainApplication)
        SessionVMFactory(
            application = mainApplication,
            repository = userRepo
        )
    }

    /**
     * Builds its own UserRepo instance, separate from the one made for sessionVM.
     */
    val paymentVM: PaymentVM by viewModels {
        val mainApplication = (application as MainApplication)
        val userRepo = UserRepo(mainApplication)
        val serviceProviderRepo = ServiceProviderRepo(mainApplication)
        PaymentVMFactory(
            application = mainApplication,
            repository = userRepo,
            serviceProviderRepo = serviceProviderRepo
        )
    }

    val commonVm: CommonVM by viewModels {
        val mainApplication = (application as MainApplication)
        val commonRepo = CommonRepo()
        CommonnVMFactory(
            application = mainApplication,
            repository = commonRepo
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The root must already be the content because setUpComposeView reaches composeView
        // through the binding.
        setUpComposeView()
    }

    private fun setUpComposeView() {

        binding.composeView.setContent {
            MyAppTheme {
                // Reassigned each time this block composes, but rememberNavController returns the
                // same controller across recompositions, so the field keeps the one the screen
                // uses.
                navHostController = rememberNavController()
                PaymentDetailScreen(navHostController, paymentVM, commonVm)

            }
        }

    }


}
