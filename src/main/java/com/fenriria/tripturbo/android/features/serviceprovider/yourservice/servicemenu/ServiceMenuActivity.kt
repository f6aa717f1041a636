/*
 * Hosts a Compose screen inside a layout inflated through view binding. onCreate inflates the
 * binding, sets its root as the content view, then attaches a composition. That composition reads
 * the name and serviceAndProviderId extras from the launching intent and renders ServiceMenuScreen
 * under the app theme. Both view models are created lazily through factories that cast the
 * application to MainApplication, so they must first be read after the activity is attached.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.yourservice.servicemenu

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
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo

class ServiceMenuActivity : ComponentActivity() {
    private lateinit var binding: ComposeBinding
    val sessionVM by viewModels<SessionVM> {
        SessionVMFactory((applicationContext as MainApplication), UserRepo(application as MainApplication))
    }

    val serviceMenuVM by viewModels<ServiceMenuVM> {
        ServiceMenuVMFactory((applicationContext as MainApplication), UserRepo(application as MainApplication),ServiceProviderRepo(application as MainApplication))
    }
    lateinit var navHostController: NavHostController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs after binding is assigned because setUpComposeView reads binding.composeView, and
        // reading the lateinit field before then throws.
        setUpComposeView()
    }

    fun setUpComposeView() {
        binding.composeView.setContent {
            val name = intent.getStringExtra("name")
            // A missing extra yields 0 here rather than failing.
            val serviceAndProviderId = intent.getLongExtra("serviceAndProviderId",0)
            MyAppTheme {
                navHostController = rememberNavController()
                ServiceMenuScreen(name, navHostController,serviceMenuVM,serviceAndProviderId)
            }
        }
    }
}
