/*
 * Hosts the cancellation policy screen. onCreate reads the service-and-provider id from the
 * launching intent and inflates a layout that holds a ComposeView. It then passes that id and a
 * factory-built CancellationVM to CancellationScreen inside MyAppTheme. The viewModels delegates
 * build their view models on first access and keep them across configuration changes.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.ServiceAndInventoryRegistration.cancelationpolicy

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.databinding.ComposeBinding
import com.fenriria.tripturbo.android.features.serviceprovider.addservice.policy.cancelationpolicy.CancellationScreen
import com.fenriria.tripturbo.android.features.serviceprovider.addservice.policy.cancelationpolicy.CancellationVM
import com.fenriria.tripturbo.android.features.sharedvm.SessionVM
import com.fenriria.tripturbo.android.features.sharedvm.SessionVMFactory
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo

class CancellationActivity : ComponentActivity() {
    private lateinit var binding: ComposeBinding
    val sessionVM: SessionVM by viewModels {
        SessionVMFactory(
            applicationContext as MainApplication,
            UserRepo(application as MainApplication)
        )
    }
    lateinit var navHostController: NavHostController
    /**
     * Built by CancellationVMFactory with new UserRepo and ServiceProviderRepo instances on the
     * application, but only when no stored instance exists yet.
     */
    val cancellationVM: CancellationVM by viewModels {
        CancellationVMFactory(
            applicationContext as MainApplication,
            UserRepo(application as MainApplication),
              ServiceProviderRepo(application = application  as MainApplication)
        )
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ComposeBinding.inflate(layoutInflater)
        // A missing extra yields 0L, the same value CancellationState uses as its default id.
        val serviceAndProviderId = intent.getLongExtra("serviceAndProviderId", 0L)

        setContentView(binding.root)
        setUpComposeView(serviceAndProviderId = serviceAndProviderId)
    }


    private fun setUpComposeView(
        serviceAndProviderId: Long
    ){
        binding.composeView.setContent {
            MyAppTheme {
              // rememberNavController returns the same controller on every recomposition, so
              // reassigning the field here keeps one instance.
              navHostController =  rememberNavController()
                CancellationScreen(navHostController = navHostController, viewModel = cancellationVM, serviceAndProviderId = serviceAndProviderId)
            }
        }
    }
}
