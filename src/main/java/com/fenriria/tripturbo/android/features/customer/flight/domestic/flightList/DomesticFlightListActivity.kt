/*
 * Starts the domestic flight results screen from its launching intent. The outbound search request
 * arrives as JSON and is decoded here. The optional return-leg JSON and the departure and arrival
 * labels go to the Compose screen unchanged. onCreate must attach the view binding before
 * setUpComposeView, because the composable tree lives inside the binding's ComposeView.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.databinding.ComposeBinding
import com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList.DomesticFlightListScreen.KEY_FLIGHT_ARRIVAL
import com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList.DomesticFlightListScreen.KEY_FLIGHT_DEPARTURE
import com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList.DomesticFlightListScreen.KEY_FLIGHT_REQUEST
import com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList.DomesticFlightListScreen.KEY_FLIGHT_REQUEST_RETURN
import com.fenriria.tripturbo.android.features.sharedvm.SessionVM
import com.fenriria.tripturbo.android.features.sharedvm.SessionVMFactory
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.android.vm.CommonVM
import com.fenriria.tripturbo.android.vm.CommonnVMFactory
import com.fenriria.tripturbo.repo.CommonRepo
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchRequest
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.serialization.json.Json

class DomesticFlightListActivity : ComponentActivity() {
    /**
     * Assigned in onCreate before setUpComposeView reads binding.composeView; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ComposeBinding
    lateinit var navHostController: NavHostController
    /**
     * The factory runs only when no instance is stored for this activity yet, so the same view
     * model survives configuration changes.
     */
    val sessionVM: SessionVM by viewModels {
        SessionVMFactory(applicationContext as MainApplication, repository = UserRepo(application as MainApplication))
    }

    val commonVM: CommonVM by viewModels {
        CommonnVMFactory(applicationContext as MainApplication, repository = CommonRepo())
    }

    val viewModel: DomesticFlightListVM by viewModels {
        DomesticFlightListVMFactory(application as MainApplication, repository = CustomerRepo(application as MainApplication))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val flightRequestJson = intent.getStringExtra(KEY_FLIGHT_REQUEST)
        val flightRequestReturnJson = intent.getStringExtra(KEY_FLIGHT_REQUEST_RETURN)
        // Missing labels become empty strings, so the screen always receives non-null departure
        // and arrival text.
        val departure =  intent.getStringExtra(KEY_FLIGHT_DEPARTURE) ?: ""
        val arrival =  intent.getStringExtra(KEY_FLIGHT_ARRIVAL) ?:""

        // The intent must carry valid DomesticFlightSearchRequest JSON under KEY_FLIGHT_REQUEST. A
        // missing extra throws at !!, and malformed JSON throws from decodeFromString.
        val flightRequest = Json.decodeFromString<DomesticFlightSearchRequest>(flightRequestJson!!)
        // The return-leg JSON stays undecoded; the screen decodes it only when it is non-empty.
        setUpComposeView(flightRequest, departure, arrival,flightRequestReturnJson)

        AppLogger.log("start here")

    }

    private fun setUpComposeView(
        request: DomesticFlightSearchRequest,
        departure: String,
        arrival: String,
        flightRequestReturnJson: String?,
    ) {
        binding.composeView.apply {
            setContent {
                MyAppTheme {
                    // The screen receives this controller, remembered by the composition, not the
                    // activity's navHostController field.
                    val navController = rememberNavController()
                    AppLogger.log("start here theme")

                    DomesticFlightListScreen(
                        viewModel = viewModel,
                        navController = navController,
                        departure = departure,
                        arrival = arrival,
                        flightRequest = request,
                        dataReturn =flightRequestReturnJson
                    )
                }

            }
        }
    }
}
