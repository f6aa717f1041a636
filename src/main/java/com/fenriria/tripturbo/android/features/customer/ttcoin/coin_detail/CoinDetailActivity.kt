/*
 * Hosts the coin detail screen. onCreate inflates a view binding and sets it as the content. It
 * then fills the binding's compose view with CoinDetailScreen inside MyAppTheme. The view model
 * comes from the viewModels delegate through CoinDetailVmFactory, so it is kept across
 * configuration changes. A nav controller is remembered inside the composition and passed to the
 * screen.
 */
package com.fenriria.tripturbo.android.features.customer.ttcoin.coin_detail

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.databinding.ComposeBinding
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.log.AppLogger

class CoinDetailActivity : ComponentActivity() {
    private lateinit var binding: ComposeBinding
    lateinit var navHostController: NavHostController

    /**
     * The factory lambda runs only when no CoinDetailVm exists yet for this activity.
     */
    val viewModel: CoinDetailVm by viewModels {
        val application: MainApplication = application as MainApplication
        CoinDetailVmFactory(application, CustomerRepo(application))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must come after the binding is assigned, since it reads binding.composeView.
        setUpComposeView()
        AppLogger.log("start here")
    }

    private fun setUpComposeView() {
        binding.composeView.setContent {
            MyAppTheme {
                val navController: NavHostController = rememberNavController()
                // Runs again each time this content recomposes, not only once.
                AppLogger.log("start here theme")
                CoinDetailScreen(viewModel, navController)
            }
        }

    }
}
