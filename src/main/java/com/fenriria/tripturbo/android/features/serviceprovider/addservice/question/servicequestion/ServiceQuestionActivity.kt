/*
 * Hosts the service question Compose screen inside a view-binding layout. onCreate reads the
 * service-and-provider id from the launching intent, inflates the binding and sets it as content,
 * then fills its ComposeView with the themed screen. The screen receives a navigation controller,
 * the activity-scoped question view model and that id.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.question.servicequestion

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.databinding.ComposeBinding
import com.fenriria.tripturbo.android.features.serviceprovider.ServiceAndInventoryRegistration.servicequestion.ServiceQuestionVMFactory
import com.fenriria.tripturbo.android.features.sharedvm.SessionVM
import com.fenriria.tripturbo.android.features.sharedvm.SessionVMFactory
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo

class ServiceQuestionActivity : ComponentActivity() {
    private lateinit var binding: ComposeBinding
    val sessionVM: SessionVM by viewModels {
        SessionVMFactory((applicationContext as MainApplication), UserRepo((application as MainApplication)))}

    /**
     * Built lazily from the application and new repository instances; viewModels reuses the stored
     * instance across configuration changes, so this factory runs only when none exists yet.
     */
    val serviceQuestionVM: ServiceQuestionVM by viewModels {
        ServiceQuestionVMFactory((applicationContext as MainApplication), UserRepo((application as MainApplication)),
            ServiceProviderRepo(application as MainApplication) )
    }
    /**
     * Assigned only inside composition, so reading it before setContent first composes throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navHostController: NavHostController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ComposeBinding.inflate(layoutInflater)
        // A missing extra yields 0, which is passed to the screen unchanged.
        val serviceAndProviderId = intent.getLongExtra("serviceAndProviderId",0)
        setContentView(binding.root)
        setUpComposeView(serviceAndProviderId)


    }

    private fun setUpComposeView(serviceAndProviderId:Long) {
        binding.composeView.setContent {
            MyAppTheme {
                // rememberNavController returns the same controller across recompositions, so each
                // reassignment stores the same instance.
                navHostController = rememberNavController()
                ServiceQuestionScreen(navHostController = navHostController, viewModel = serviceQuestionVM, serviceAndProviderId = serviceAndProviderId)
            }
        }
    }
}
