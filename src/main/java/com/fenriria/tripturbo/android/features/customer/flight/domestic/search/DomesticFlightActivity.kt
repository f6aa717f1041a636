/*
 * Shows the domestic flight search screen by inflating a view-binding layout and filling its
 * Compose view with the themed search screen. onCreate logs a Facebook analytics event, sets the
 * layout as content, then sets the Compose content. That content passes the activity-scoped view
 * model and a remembered navigation controller to the screen.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.search

import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.facebook.appevents.AppEventsLogger
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.databinding.ComposeBinding
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.log.AppLogger

class DomesticFlightActivity : ComponentActivity() {

    private lateinit var binding: ComposeBinding
    lateinit var navHostController: NavHostController


    /**
     * Created lazily on first access, which happens when the Compose content first composes;
     * activity scoping keeps it across configuration changes.
     */
    val dfvm : DomesticFlightVM by viewModels {
        DomesticFlightVMFactory((application as MainApplication), CustomerRepo(application as MainApplication) )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView and setUpComposeView, since both read binding.
        binding = ComposeBinding.inflate(layoutInflater)
        logFacebookEvents("Domestic Flight", this)
        setContentView(binding.root)
        setUpComposeView()
       AppLogger.log("start here")

    }


    private fun setUpComposeView(){
        binding.composeView.apply {
            setContent {
                MyAppTheme {
                   // Remembered across recompositions of this content.
                   val controller  = rememberNavController()
                   DomesticFlightScreen(dfvm, controller)
                }
            }
        }

    }

    fun logFacebookEvents(contentType: String, context: Context){
        val logger = AppEventsLogger.newLogger(context)
        val params = Bundle()
        // The content type is the event's only parameter, under the same key as the event name.
        params.putString("fb_content_type", contentType)
        logger.logEvent("fb_content_type", params)
    }
}
