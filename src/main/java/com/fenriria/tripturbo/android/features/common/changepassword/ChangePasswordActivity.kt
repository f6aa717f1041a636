/*
 * Shows the change-password screen by inflating a view binding and rendering ChangePasswordScreen
 * in its ComposeView under MyAppTheme. Both view models are created lazily on first access through
 * factories that take the application cast to MainApplication and a repository.
 */
package com.fenriria.tripturbo.android.features.common.changepassword

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.databinding.ComposeBinding
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.android.vm.CommonVM
import com.fenriria.tripturbo.android.vm.CommonnVMFactory
import com.fenriria.tripturbo.repo.CommonRepo
import com.fenriria.tripturbo.repo.UserRepo

class ChangePasswordActivity : ComponentActivity() {

    private lateinit var binding: ComposeBinding
    lateinit var navHostController: NavHostController

    /**
     * applicationContext and application are both cast to MainApplication; either cast throws if
     * the app uses a different Application class.
     */
    val viewModel: ChangePasswordVM by viewModels {
        val mainApp = applicationContext as MainApplication
        val userApp = application as MainApplication
        ChangePasswordVMFactory(mainApp, UserRepo(userApp))
    }

    val commonVM: CommonVM by viewModels {
        val mainApp = applicationContext as MainApplication
        CommonnVMFactory(mainApp, CommonRepo())
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpComposeView()


    }

    private fun setUpComposeView() {
        binding.composeView.setContent {
            MyAppTheme {
                // Assigned during composition, so reading this lateinit property before the first
                // composition throws; rememberNavController keeps the same controller across
                // recompositions.
                navHostController = rememberNavController()
                ChangePasswordScreen(navHostController = navHostController, viewModel = viewModel)
            }
        }
    }
}
