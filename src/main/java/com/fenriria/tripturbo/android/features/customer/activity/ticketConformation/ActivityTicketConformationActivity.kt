/*
 * Hosts the ticket confirmation Compose screen. onCreate inflates a layout that holds a
 * ComposeView and reads four string extras from the launching intent. It decodes the availability
 * response and the passenger data from JSON with kotlinx.serialization, and it decodes the
 * selected time range only when that extra is non-empty. setUpComposeView then sets the Compose
 * content inside MyAppTheme and passes the decoded objects, the country string and the screen's
 * view model to ActivityTicketConformationScreen. The view models are created lazily through
 * factories that receive the MainApplication instance and a repository.
 */
package com.fenriria.tripturbo.android.features.customer.activity.ticketConformation

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.databinding.ComposeBinding
import com.fenriria.tripturbo.android.features.customer.activity.select_services_for_booking.PassengerData
import com.fenriria.tripturbo.android.features.sharedvm.SessionVM
import com.fenriria.tripturbo.android.features.sharedvm.SessionVMFactory
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.android.vm.CommonVM
import com.fenriria.tripturbo.android.vm.CommonnVMFactory
import com.fenriria.tripturbo.repo.CommonRepo
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shared.dto.customer.CheckAvailabilityResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.serialization.json.Json

class ActivityTicketConformationActivity : ComponentActivity() {


    /**
     * Activity-scoped view model, created on first access by the viewModels delegate through a
     * factory that gets the application and a new UserRepo.
     */
    val sessionVM: SessionVM by viewModels {
        SessionVMFactory(applicationContext as MainApplication,  (application as MainApplication).let {
            UserRepo(it)
        })
    }
    val commonVM: CommonVM by viewModels {
        CommonnVMFactory(applicationContext as MainApplication, CommonRepo())
    }
    /**
     * The view model the screen drives. Its factory gets the application and a CustomerRepo built
     * from it. Because viewModels stores it in the activity's ViewModelStore, the same instance
     * survives configuration changes.
     */
    val viewModel: ActivityTicketConformationVM by viewModels {
        ActivityTicketConformationVMFactory(
            application as MainApplication,
            (application as MainApplication).let { CustomerRepo(it) }
        )
    }

    private lateinit var binding: ComposeBinding
    lateinit var navHostController: NavHostController
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Must run before setContentView and before setUpComposeView, because both use binding.
        binding= ComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The extras are looked up with the constants in the ActivityTicketConformationScreen
        // object, so the launching code must put them under the same keys.
        val availableDataJson = intent.getStringExtra(ActivityTicketConformationScreen.KEY_AVAILABLE_DATA)
        val selectedRangeJson =
            intent.getStringExtra(ActivityTicketConformationScreen.PASSENGER_DATA)
        val selectedRange = intent.getStringExtra(ActivityTicketConformationScreen.KEY_TIME_RANGE)
        val selectedCountry =
            intent.getStringExtra(ActivityTicketConformationScreen.SELECTED_COUNTRY)




        // Both JSON extras are required. `!!` throws if either is absent, and decodeFromString
        // throws on malformed JSON or JSON that does not match the class, so the activity cannot
        // start without them.
        val availableData:CheckAvailabilityResponse  = Json.decodeFromString<CheckAvailabilityResponse>(
            availableDataJson!!
        )


        val passengerData: PassengerData =
            Json.decodeFromString<PassengerData>(selectedRangeJson!!)

        // A null or empty range extra skips decoding and passes null as the range. Any other value
        // is decoded into an AllRange and passed on.
        if (selectedRange.isNullOrEmpty()) {
            setUpComposeView(selectedRange,availableDataResponse = availableData,null,selectedCountry,passengerData)
        } else {

            val rangework: CheckAvailabilityResponse.AllRange =
                Json.decodeFromString<CheckAvailabilityResponse.AllRange>(selectedRange)

            setUpComposeView(selectedRange,availableDataResponse = availableData,rangework,selectedCountry,passengerData)
        }

AppLogger.log("start here")

    }
private fun setUpComposeView(range: String? = null,availableDataResponse: CheckAvailabilityResponse, selectedRange: CheckAvailabilityResponse.AllRange? = null,selectedCountry:String?,passengerData:PassengerData ){

    // The content lambda can run again on recomposition. rememberNavController keeps the same
    // controller across those runs.
    binding.composeView.setContent {

        MyAppTheme {
            val controller = rememberNavController()


            AppLogger.log("start here theme")
            ActivityTicketConformationScreen(
                viewModel = viewModel,
                navController = controller,
                availableDataResponse =availableDataResponse,
                range =selectedRange,
                selectedCountry = selectedCountry,
                passengerData = passengerData

            )
        }
    }
}
}
