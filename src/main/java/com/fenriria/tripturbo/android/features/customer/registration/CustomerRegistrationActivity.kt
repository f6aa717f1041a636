/*
 * Shows the customer registration Compose screen inside a view-binding layout. onCreate inflates
 * the binding, reads the required "activityFrom" extra and, only when it is ACTIVITY, the
 * "TT_ACTIVITY_ID" int, then hands both to setUpComposeView. That method renders the screen under
 * the app theme with ripples hidden. The view models are built lazily by factories, and loginVM
 * and commonVM are passed to the screen.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package com.fenriria.tripturbo.android.features.customer.registration

import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.RippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.common.ActivityFrom
import com.fenriria.tripturbo.android.databinding.ComposeBinding
import com.fenriria.tripturbo.android.features.sharedvm.SessionVM
import com.fenriria.tripturbo.android.features.sharedvm.SessionVMFactory
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.android.vm.CommonVM
import com.fenriria.tripturbo.android.vm.CommonnVMFactory
import com.fenriria.tripturbo.repo.CommonRepo
import com.fenriria.tripturbo.repo.UserRepo

class CustomerRegistrationActivity : ComponentActivity() {

    /**
     * Each factory block runs on first access and casts the application to MainApplication, so any
     * other Application class throws ClassCastException there.
     */
    val sessionVM: SessionVM by viewModels {
        val mainApplication = applicationContext as MainApplication
        val userRepo = UserRepo(application as MainApplication)
        SessionVMFactory(mainApplication, userRepo)
    }

    val loginVM: CustomerRegistrationScreenVM by viewModels {
        val mainApplication = applicationContext as MainApplication
        val userRepo = UserRepo(application as MainApplication)
        CustomerRegistrationScreenVMFactory(mainApplication, userRepo)
    }

    val commonVM: CommonVM by viewModels {
        val mainApplication = applicationContext as MainApplication
        val commonRepo = CommonRepo()
        CommonnVMFactory(mainApplication, commonRepo)
    }

    private lateinit var binding: ComposeBinding
    lateinit var navHostController: NavHostController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // API 33 added the typed getSerializableExtra overload; older releases use the untyped
        // call plus a cast. A missing extra makes either branch throw.
        val activityFrom = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("activityFrom", ActivityFrom::class.java)
        } else {
            intent.getSerializableExtra("activityFrom") as ActivityFrom
        }!!

        // Only ACTIVITY origins read TT_ACTIVITY_ID, which falls back to 0 when absent; every
        // other origin passes -1.
        setUpComposeView(activityFrom,
            if(activityFrom == ActivityFrom.ACTIVITY){
                intent.getIntExtra("TT_ACTIVITY_ID",0)
            } else {
                -1
            })

    }

    fun setUpComposeView(activityFrom: ActivityFrom,activityId: Int){
        binding.composeView.setContent {
            MyAppTheme {

                // rememberNavController returns the same controller across recompositions. Reading
                // the lateinit property before the first composition throws
                // UninitializedPropertyAccessException.
                navHostController = rememberNavController()

                // Supplies NoRippleTheme to everything inside the screen, so clickable elements
                // show no ripple.
                CompositionLocalProvider(LocalRippleConfiguration provides NoRippleTheme) {

                    CustomerRegistrationScreen(
                        navHostController = navHostController,
                        loginVM,
                        commonVM,
                        activityFrom,
                        activityId
                    )

                }

            }
        }
    }

    companion object {
        /**
         * An unspecified color with all four alphas at zero makes the ripple invisible when an
         * element is pressed, focused, hovered or dragged.
         */
        val NoRippleTheme = RippleConfiguration(
            color = Color.Unspecified,
            rippleAlpha = RippleAlpha(
                draggedAlpha = 0.0f,
                focusedAlpha = 0.0f,
                hoveredAlpha = 0.0f,
                pressedAlpha = 0.0f
            )
        )
    }
}
