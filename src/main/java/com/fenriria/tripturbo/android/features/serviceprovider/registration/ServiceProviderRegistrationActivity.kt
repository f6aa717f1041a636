/*
 * Hosts a Compose UI inside a view-binding layout. onCreate inflates the layout, makes its root
 * the content view, then puts the themed registration screen into its compose view. The screen
 * gets a navigation controller and the registration view model. Both view models are created
 * lazily by viewModels through factories given the application and a new UserRepo.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.registration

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
import com.fenriria.tripturbo.repo.UserRepo

class ServiceProviderRegistrationActivity : ComponentActivity() {

    private lateinit var binding: ComposeBinding
    lateinit var navHostController: NavHostController

    /**
     * Created on first access and kept across configuration changes, and each factory call builds
     * its own UserRepo.
     */
    val sessionVM: SessionVM by viewModels {
        val app = applicationContext as MainApplication
        SessionVMFactory(app, UserRepo(application as MainApplication))
    }

    val loginVM: ServiceProviderRegistrationScreenVM by viewModels {
        val app = applicationContext as MainApplication
        ServiceProviderRegistrationScreenVMFactory(app, UserRepo(application as MainApplication))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpComposeView()
    }

    fun setUpComposeView() {

        binding.composeView.apply {
            setContent {
                MyAppTheme {
                    // Assigned only once the content composes, so reading this lateinit property
                    // earlier in onCreate throws.
                    navHostController = rememberNavController()
                    ServiceProviderRegistrationScreen(navHostController, loginVM)
                }
            }
        }
    }
}
