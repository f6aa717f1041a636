/*
 * Shows the coin profile screen by placing a Compose UI inside a view-binding layout. onCreate
 * inflates the layout, sets it as the content view, and then fills its compose view with
 * TTCoinScreen inside MyAppTheme. The screen gets a navigation controller and the TTCoinVM
 * instance. All three view models are built through factories that take the application cast to
 * MainApplication plus a repository.
 */
package com.fenriria.tripturbo.android.features.customer.ttcoin.coin_profile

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
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shared.log.AppLogger

class TTCoinActivity : ComponentActivity() {

    /**
     * Assigned in onCreate, so reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ComposeBinding
    lateinit var navHostController: NavHostController



    /**
     * The viewModels delegate runs the factory lambda only on first access and keeps the instance
     * across configuration changes.
     */
    val sessionVM: SessionVM by viewModels {
        val app: MainApplication = applicationContext as MainApplication
        val repo = UserRepo(application as MainApplication)
        SessionVMFactory(app, repo)
    }

    val commonVM: CommonVM by viewModels {
        val app: MainApplication = applicationContext as MainApplication
        val repo = CommonRepo()
        CommonnVMFactory(app, repo)
    }

    val viewModel: TTCoinVM by viewModels {
        val app: MainApplication = application as MainApplication
        TTCoinVMFactory(app, CustomerRepo(application as MainApplication))
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must run before setUpComposeView, which reads binding.composeView.
        binding = ComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpComposeView()
        AppLogger.log("start here")
    }

    private fun setUpComposeView() {
        binding.composeView.setContent {
            MyAppTheme {
                // Remembered, so recomposition reuses the same controller.
                val navController = rememberNavController()
                AppLogger.log("start here theme")
                TTCoinScreen(navController,viewModel)
            }
        }
    }
}
