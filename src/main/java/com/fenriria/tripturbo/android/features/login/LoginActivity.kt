/*
 * Hosts the login Compose screen inside a view-binding layout. onCreate inflates the binding,
 * reads the launch origin from the intent, derives an activity id from it, and passes both to
 * setUpComposeView, which renders LoginScreen with the login and session view models. The
 * viewModels delegates build their view models lazily through the factories on first access.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package com.fenriria.tripturbo.android.features.login

import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.common.ActivityFrom
import com.fenriria.tripturbo.android.databinding.ComposeBinding
import com.fenriria.tripturbo.android.features.customer.registration.CustomerRegistrationActivity
import com.fenriria.tripturbo.android.features.sharedvm.SessionVM
import com.fenriria.tripturbo.android.features.sharedvm.SessionVMFactory
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.android.vm.CommonVM
import com.fenriria.tripturbo.android.vm.CommonnVMFactory
import com.fenriria.tripturbo.repo.CommonRepo
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shared.log.AppLogger

class LoginActivity : ComponentActivity() {

    val sessionVM: SessionVM by viewModels {
        SessionVMFactory(
            application = applicationContext as MainApplication,
            repository = UserRepo(application as MainApplication)
        )
    }
    val loginVM: LoginScreenVM by viewModels {
        LoginScreenVMFactory(
            application = applicationContext as MainApplication,
            repository = UserRepo(application as MainApplication)
        )
    }
    lateinit var navHostController: NavHostController

    val commonVM: CommonVM by viewModels {
        CommonnVMFactory(
            application = applicationContext as MainApplication,
            repository = CommonRepo()
        )
    }

    private lateinit var binding: ComposeBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing or invalid extra falls back to NOTHING
        val activityFrom: ActivityFrom = try {
            // API 33 added the class-typed getSerializableExtra overload, so older versions use
            // the deprecated untyped call. Either path throws if the extra is absent or of another
            // type.
            if (Build.VERSION.SDK_INT >= 33) {
                intent.getSerializableExtra("activityFrom", ActivityFrom::class.java) as ActivityFrom
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra("activityFrom") as ActivityFrom
            }
        } catch (e: Exception) {
            ActivityFrom.NOTHING
        }
        // The id is read only when the screen was opened from an activity. For example, ACTIVITY
        // without a TT_ACTIVITY_ID extra yields 0, and any other origin yields -1.
        val activityId: Int = if (activityFrom == ActivityFrom.ACTIVITY) {
            intent.getIntExtra("TT_ACTIVITY_ID", 0)
        }else{
            -1
        }
        AppLogger.log("ACTIVITY FROM IN LOGIN ACIVITY = $activityId")

        setUpComposeView(activityFrom, activityId)

    }

    fun setUpComposeView(activityFrom: ActivityFrom, activityId: Int) {
        binding.composeView.setContent {
            MyAppTheme {
                // rememberNavController keeps the same controller across recompositions. The
                // lateinit field stays unset until setContent first composes, so reading it before
                // then throws.
                navHostController = rememberNavController()
                // Supplies CustomerRegistrationActivity.NoRippleTheme as the ripple configuration
                // for everything composed under LoginScreen.
                CompositionLocalProvider(
                    LocalRippleConfiguration provides CustomerRegistrationActivity.NoRippleTheme
                ) {

                    LoginScreen(navHostController, loginVM, sessionVM, activityFrom, activityId)
                }
            }
        }
    }
}
