/*
 * Hosts the general-question screen. On creation it inflates a view binding, makes its root the
 * content view, and then places a Compose tree in the binding's compose view. That tree, wrapped
 * in the app theme, creates a navigation controller and passes it with the general-question view
 * model to GeneralQuestionScreen. Both view models are created lazily by factories that receive
 * the application cast to MainApplication and repositories built from it.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.generalquestion

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.databinding.ComposeBinding
import com.fenriria.tripturbo.android.features.serviceprovider.ServiceAndInventoryRegistration.generalquestion.GeneralQuestionScreen
import com.fenriria.tripturbo.android.features.serviceprovider.ServiceAndInventoryRegistration.generalquestion.GeneralQuestionVMFactory
import com.fenriria.tripturbo.android.features.sharedvm.SessionVM
import com.fenriria.tripturbo.android.features.sharedvm.SessionVMFactory
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo

class GeneralQuestionActivity : ComponentActivity() {
    private lateinit var binding: ComposeBinding
    /**
     * Assigned inside the composition, so it stays uninitialized until setContent's content first
     * runs, and reading it earlier throws.
     */
    lateinit var navHostController: NavHostController

    /**
     * The factory lambda runs only on first access, and the casts throw if the application is not
     * a MainApplication.
     */
    val sessionVM: SessionVM by viewModels {
        SessionVMFactory((applicationContext as MainApplication), UserRepo(application as MainApplication))
    }

    val generalQuestionVM: GeneralQuestionVM by viewModels {
        GeneralQuestionVMFactory((applicationContext as MainApplication), UserRepo(application as MainApplication), ServiceProviderRepo(application as MainApplication))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before setContentView and setUpComposeView, since both read
        // it.
        binding = ComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpComposeView()
    }

    private fun setUpComposeView() {
        binding.composeView.setContent {
            MyAppTheme {
                // rememberNavController returns the same controller across recompositions, and
                // each recomposition reassigns the field with it.
                navHostController = rememberNavController()
                GeneralQuestionScreen(navHostController, generalQuestionVM)
            }
        }
    }
}
