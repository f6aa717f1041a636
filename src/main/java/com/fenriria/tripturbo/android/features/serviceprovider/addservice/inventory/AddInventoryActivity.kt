/*
 * Hosts the add-inventory Compose screen inside a view-binding layout. onCreate inflates the
 * binding, reads two ids from the launching intent, and sets Compose content. That content builds
 * a navigation controller and hands it, the view model and the ids to AddInventoryScreen.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.inventory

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

class AddInventoryActivity : ComponentActivity() {
    private lateinit var binding:ComposeBinding

    /**
     * Created lazily on first access. The factory gets new UserRepo and ServiceProviderRepo
     * instances built from the application, which must be a MainApplication.
     */
    private val viewModel by viewModels<AddInventoryVM> {
        val application = application as MainApplication
        val repository: UserRepo = UserRepo(application)
        val serviceProviderRepo: ServiceProviderRepo = ServiceProviderRepo(application)
        AddInventoryVMFactory(application,repository,serviceProviderRepo)
    }
    lateinit var navHostController: NavHostController
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =  ComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Either id reads as 0L when its extra is missing.
        setUpComposeView(intent.getLongExtra("serviceAndProviderId",0L),
            intent.getLongExtra("businessServiceId",0L))
    }

    private fun setUpComposeView(serviceAndProviderId:Long,businessServiceId:Long) {
        binding.composeView.setContent {
            MyAppTheme {
                 // Assigned during composition, so it stays uninitialized until setContent first
                 // composes.
                 navHostController = rememberNavController()
                AddInventoryScreen(navHostController, viewModel,serviceAndProviderId,businessServiceId)
            }
        }
    }
}
