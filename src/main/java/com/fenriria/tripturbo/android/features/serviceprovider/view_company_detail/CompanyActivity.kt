/*
 * Shows the company detail Compose screen inside a view-binding layout. It gives that screen a
 * navigation controller and a company view model built from the user and service-provider
 * repositories. onCreate inflates the binding, makes it the content view, then installs the
 * Compose tree. The view models are created lazily on first access, not when the activity is
 * constructed.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.view_company_detail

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

class CompanyActivity : ComponentActivity() {
    private lateinit var binding: ComposeBinding
    lateinit var navHostController: NavHostController

    /**
     * viewModels runs this factory lambda only when no SessionVM is already kept for this
     * activity, so the repository it builds lives as long as the view model, across configuration
     * changes.
     */
    val sessionVM: SessionVM by viewModels {
        SessionVMFactory(
            this.application as MainApplication,
            UserRepo(this.application as MainApplication)
        )
    }

    /**
     * This is first read inside composition, so CompanyVMFactory runs when the Compose content is
     * first built, not in onCreate.
     */
    val companyVM: CompanyVM by viewModels {
        CompanyVMFactory(
            this.application as MainApplication,
            UserRepo(this.application as MainApplication),
            ServiceProviderRepo(this.application as MainApplication)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated and set as content before setUpComposeView, which reads
        // binding.composeView.
        binding = ComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpComposeView()
    }

    private fun setUpComposeView() {
        binding.composeView.setContent {
            MyAppTheme {
                // This is assigned during composition, and rememberNavController keeps the same
                // controller across recompositions. Reading the lateinit field before the first
                // composition throws.
                navHostController = rememberNavController()
                CompanyScreen(
                    navHostController = navHostController,
                    viewModel = companyVM
                )
            }
        }
    }

}
