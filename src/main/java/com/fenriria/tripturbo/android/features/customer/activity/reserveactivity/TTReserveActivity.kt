/*
 * Hosts the reservation screen. It reads four string extras from the launching intent and decodes
 * the availability request from JSON. It then inflates a binding that holds a ComposeView and
 * renders TTReserveScreen inside MyAppTheme with the activity-scoped view model. Launchers must
 * supply the request extra and the passenger extra; the ticket and country extras may be absent.
 */
package com.fenriria.tripturbo.android.features.customer.activity.reserveactivity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.navigation.compose.rememberNavController
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.databinding.ComposeBinding
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.shared.dto.customer.CheckBookingAvailabilityRequest
import kotlinx.serialization.json.Json

class TTReserveActivity : ComponentActivity() {

    private lateinit var binding: ComposeBinding

    /**
     * Created lazily through TTReserveVMFactory on first access and kept across configuration
     * changes. The cast requires the app's Application class to be MainApplication.
     */
    val viewModel: TTReserveVM by viewModels {
        TTReserveVMFactory(application as MainApplication, CustomerRepo(application as MainApplication))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ComposeBinding.inflate(layoutInflater)

        // Asserted non-null, so a launch without this extra throws before any content is set.
        val bookingAvailabilityRequest = intent.getStringExtra(TTReserveScreenScreen.TT_SERVICE_TYPE_REQUEST)!!
        val ticketInfo = intent.getStringExtra(TTReserveScreenScreen.TT_TICKET_INFO)
        val selectedCountry = intent.getStringExtra(TTReserveScreenScreen.SELECTED_COUNTRY)
        val passengerData = intent.getStringExtra(TTReserveScreenScreen.PASSENGER_DATA)

        // Throws if the extra is not valid JSON for CheckBookingAvailabilityRequest.
        val masterRequest = Json.decodeFromString<CheckBookingAvailabilityRequest>(bookingAvailabilityRequest)
        setContentView(binding.root)
        // passengerData is asserted non-null here, after the layout has already been set.
        setUpComposeView(masterRequest, ticketInfo, selectedCountry, passengerData!!)
    }

    private fun setUpComposeView(bookingAvailabilityRequest: CheckBookingAvailabilityRequest, ticketInfo: String?, selectedCountry: String?, passengerData : String) {
        binding.composeView.setContent {
            MyAppTheme {
                TTReserveScreen( navController = rememberNavController() , viewModel = viewModel, bookingAvailabilityRequest = bookingAvailabilityRequest, ticketInfo = ticketInfo, selectedCountry = selectedCountry, passengerData = passengerData)
            }
        }
    }
}
