/*
 * Reads the "mobile" and "userId" string extras from the launching intent, inflates a layout
 * holding a Compose view, and renders ForgotPasswordScreen inside MyAppTheme. The screen gets a
 * navigation controller and the view model, which comes from a factory built from MainApplication
 * and a UserRepo.
 */
package com.fenriria.tripturbo.android.features.common.forgotpassword

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.navigation.compose.rememberNavController
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.databinding.ComposeBinding
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.repo.UserRepo

class ForgotPasswordActivity : ComponentActivity() {
    /**
     * Lateinit and set only during composition, so reading it before content is set, or when an
     * extra was missing, throws UninitializedPropertyAccessException.
     */
    lateinit var navHostController: NavHostController
    private lateinit var binding: ComposeBinding


    /**
     * Created lazily on first access; the cast throws ClassCastException if the application class
     * is not MainApplication.
     */
    private val forgotPasswordVM: ForgotPasswordVM by viewModels {
        val app = applicationContext as MainApplication
        ForgotPasswordVMFactory(app, UserRepo(application))
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding = ComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val extras = intent
        // getStringExtra returns null when the key is absent.
        val mobile = extras.getStringExtra("mobile")
        val userId = extras.getStringExtra("userId")

        // The screen is only shown when both extras are present
        mobile?.let { mob ->
            userId?.let { id ->
                setComposeView(mob,id)

            }
        }
    }

    private fun setComposeView( mob: String, userId: String) {
        binding.composeView.setContent {
            MyAppTheme {
                // rememberNavController keeps the same controller across recompositions, so this
                // field is reassigned with one stable instance.
                navHostController = rememberNavController()
                ForgotPasswordScreen(navHostController = navHostController, viewModel = forgotPasswordVM,mob,userId)
            }
        }
    }
}
