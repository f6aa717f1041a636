/*
 * Hosts a Compose screen inside a view-binding layout. onCreate inflates the binding, makes its
 * root the content, and then installs a Compose tree. That tree builds a navigation controller and
 * hands it, with two view models, to YourServiceScreen. Each view model comes from a factory
 * lambda that runs only when this activity's view model store has no instance yet.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.yourservice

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

class YourServiceActivity : ComponentActivity() {
    private lateinit var binding: ComposeBinding
    lateinit var navHostController: NavHostController

    /**
     * The cast assumes the manifest declares MainApplication as the application class. Otherwise
     * it throws ClassCastException on first access.
     */
    val sessionVM: SessionVM by viewModels {
        val app = applicationContext as MainApplication
        val repo = UserRepo(this.application as MainApplication)
        SessionVMFactory(app, repo)
    }

    /**
     * Builds a user repository and a service-provider repository for the factory.
     */
    val yourServiceVM: YourServiceVM by viewModels {
        val app = applicationContext as MainApplication
        val repo = UserRepo(this.application as MainApplication)
        val repo1 = ServiceProviderRepo(this.application as MainApplication)
        YourServiceVMFactory(app, repo, repo1)
    }

    val commonVM: CommonVM by viewModels {
        val app = applicationContext as MainApplication
        val repo = CommonRepo()
        CommonnVMFactory(app, repo)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must follow the binding assignment, since setUpComposeView reads the lateinit binding.
        setUpComposeView()
    }

    fun setUpComposeView() {
        binding.composeView.apply {
            setContent {
                MyAppTheme(false) {
                    // rememberNavController returns the same controller across recompositions.
                    // Reading the field before the first composition throws
                    // UninitializedPropertyAccessException.
                    navHostController = rememberNavController()
                    YourServiceScreen(
                        navHostController, yourServiceVM, commonVM
                    )
                }
            }
        }
    }

}
