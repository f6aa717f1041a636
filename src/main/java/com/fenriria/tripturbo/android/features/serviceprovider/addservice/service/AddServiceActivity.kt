/*
 * Hosts the add-service screen by inflating a view binding that holds a Compose view and setting
 * its content to AddServiceAndProviderScreen inside MyAppTheme. The screen gets a navigation
 * controller and an AddServiceVM, which is built through AddServiceVMFactory from the application
 * and user and service-provider repos. onCreate must inflate and attach the binding before the
 * Compose content is set.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.service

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

class AddServiceActivity : ComponentActivity() {

    private lateinit var binding: ComposeBinding
    lateinit var navHostController: NavHostController
    /**
     * Created lazily on first access, and the application object must be a MainApplication or the
     * cast throws.
     */
    val viewModel by viewModels<AddServiceVM> {
        (application as MainApplication).let {
            AddServiceVMFactory(
                it,
                UserRepo(it),
                ServiceProviderRepo(it)
            )
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be assigned before setUpComposeView, which reads binding.composeView.
        binding = ComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpComposeView()
    }

    private fun setUpComposeView() {
        binding.composeView.setContent {
            MyAppTheme {
                // rememberNavController keeps one controller across recompositions, so this
                // lateinit field is set only once composition runs, and reading it earlier throws.
                navHostController = rememberNavController()
                AddServiceAndProviderScreen(navHostController, viewModel)
            }
        }
    }
}
