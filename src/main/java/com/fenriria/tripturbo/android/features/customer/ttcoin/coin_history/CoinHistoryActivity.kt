/*
 * Shows the coin history screen by inflating a layout that holds a ComposeView and filling it with
 * CoinHistoryScreen inside MyAppTheme. The view model comes from CoinHistoryVmFactory, built with
 * the app's MainApplication and a new CustomerRepo. setContentView must run before
 * setUpComposeView because the compose view is reached through the inflated binding.
 */
package com.fenriria.tripturbo.android.features.customer.ttcoin.coin_history

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.navigation.compose.rememberNavController
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.databinding.ComposeBinding
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.log.AppLogger

class CoinHistoryActivity : ComponentActivity() {

    private lateinit var binding: ComposeBinding
    lateinit var navHostController: NavHostController
    /**
     * The factory lambda runs only the first time viewModel is read, which is during composition,
     * and the cast throws ClassCastException if the application is not a MainApplication.
     */
    val viewModel: CoinHistoryVm by viewModels {
        val application = (application as MainApplication)
        CoinHistoryVmFactory(application, CustomerRepo(application))
    }





    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUpComposeView()
        AppLogger.log("start here")
    }

      private fun setUpComposeView() {

        binding.composeView.setContent {
            MyAppTheme {
                // remember keeps the same NavController across recompositions, and it is handed to
                // the screen together with the view model.
                val navController = rememberNavController()
                AppLogger.log("start here theme")
                CoinHistoryScreen(viewModel = viewModel, navController = navController)
            }
        }
    }

}
