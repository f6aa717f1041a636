/*
 * Hosts the add-photos screen in Compose inside a view-binding layout. It reads
 * serviceAndProviderId from the launching intent and passes it, the view model and a nav
 * controller to AddPhotosScreen.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.photos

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

class AddPhotosActivity : ComponentActivity() {
    private lateinit var binding: ComposeBinding

    /**
     * The factory lambda runs only when the activity's ViewModelStore has no AddPhotosVM yet, so
     * the repositories are built only then and not on every recreation.
     */
    val viewModel: AddPhotosVM by viewModels() {
        val mainApp = application as MainApplication
        AddPhotosVMFactory(mainApp, UserRepo(mainApp), ServiceProviderRepo(mainApp))
    }
    lateinit var navHostController: NavHostController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Falls back to 0L when the intent has no such extra.
        val serviceAndProviderId=intent.getLongExtra("serviceAndProviderId",0L)
        setUpComposeView(serviceAndProviderId)
    }

    private fun setUpComposeView(serviceAndProviderId: Long?) {
        binding.composeView.setContent {
            MyAppTheme {
                // rememberNavController keeps the same controller across recompositions, and it is
                // stored in the field for use outside the composable.
                navHostController = rememberNavController()
                AddPhotosScreen(navHostController, viewModel,serviceAndProviderId)
            }
        }
    }

}
