/*
 * Shows a Compose screen inside a view-binding layout and supplies the view models it uses.
 * onCreate inflates the layout, sets it as content, then calls setUpComposeView, which puts the
 * themed AddBusinessInfo composable into the layout's compose view. The viewModels delegates
 * create each view model lazily on first access, casting the application context to
 * MainApplication for the factories.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.businessinfo

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.databinding.ComposeBinding
import com.fenriria.tripturbo.android.features.mappicker.MapViewModel
import com.fenriria.tripturbo.android.features.sharedvm.SessionVM
import com.fenriria.tripturbo.android.features.sharedvm.SessionVMFactory
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.android.vm.CommonVM
import com.fenriria.tripturbo.android.vm.CommonnVMFactory
import com.fenriria.tripturbo.repo.CommonRepo
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo

class BusinessActivity : ComponentActivity() {
    /**
     * Set in onCreate; setUpComposeView dereferences it, so calling that method earlier throws.
     */
    private lateinit var binding:ComposeBinding
    lateinit var navHostController: NavHostController

    internal val mapViewModel: MapViewModel by viewModels()

    val sessionVM: SessionVM by viewModels {
        SessionVMFactory(
            application = applicationContext as MainApplication,
            repository = UserRepo(application as MainApplication)
        )
    }
    /**
     * This factory and the sessionVM factory each build their own UserRepo instance.
     */
    val businessScreenVM: BusinessScreenVM by viewModels {
        BusinessScreenVMFactory(
            application = applicationContext as MainApplication,
            repository = UserRepo(application as MainApplication),
            serviceProviderRepo = ServiceProviderRepo(application as MainApplication)
        )
    }

    val commonVM: CommonVM by viewModels {
        CommonnVMFactory(
            application = applicationContext as MainApplication,
            CommonRepo()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be inflated before setUpComposeView reaches binding.composeView.
        binding=ComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpComposeView()
    }

    fun setUpComposeView(){
        binding.composeView.setContent {
            MyAppTheme {
                // rememberNavController returns the same controller on each recomposition, so
                // reassigning the field keeps one instance.
                navHostController = rememberNavController()
                AddBusinessInfo(navHostController,businessScreenVM,commonVM,mapViewModel)
            }
        }
    }
}
