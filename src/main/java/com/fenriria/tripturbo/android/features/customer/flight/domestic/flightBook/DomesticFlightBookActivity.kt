/*
 * Reads a domestic flight booking from the launching Intent, decodes its JSON extras into flight
 * and reservation objects, and hands them to a Compose booking screen. onCreate must inflate the
 * binding before parsing, because setUpComposeView draws into binding.composeView. The three view
 * models are created by their factories on first access, and only the booking view model is passed
 * to the screen. Any failure while reading or decoding the extras sends the user back to the
 * flight search activity and finishes the task's activities.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import android.os.Bundle
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.databinding.ComposeBinding
import com.fenriria.tripturbo.android.features.customer.flight.domestic.search.DomesticFlightActivity
import com.fenriria.tripturbo.android.features.customer.registration.CustomerRegistrationActivity
import com.fenriria.tripturbo.android.features.sharedvm.SessionVM
import com.fenriria.tripturbo.android.features.sharedvm.SessionVMFactory
import com.fenriria.tripturbo.android.theme.MyAppTheme
import com.fenriria.tripturbo.android.vm.CommonVM
import com.fenriria.tripturbo.android.vm.CommonnVMFactory
import com.fenriria.tripturbo.repo.CommonRepo
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchResponse
import com.fenriria.tripturbo.shared.dto.FlightReserveResponse
import com.fenriria.tripturbo.shared.log.AppLogger

import kotlinx.serialization.json.Json

class DomesticFlightBookActivity : ComponentActivity() {
    private lateinit var binding: ComposeBinding
    lateinit var navHostController: NavHostController

    /**
     * The factory lambda runs only when sessionVM is first read, so the application cast happens
     * then, not at construction.
     */
    val sessionVM: SessionVM by viewModels {
        val application = applicationContext as MainApplication
        val repo = UserRepo(this.application as MainApplication)
        SessionVMFactory(application, repo)
    }

    val commonVM: CommonVM by viewModels {
        val application = applicationContext as MainApplication
        val repo = CommonRepo()
        CommonnVMFactory(application, repo)
    }


    /**
     * Built from a CustomerRepo over the application, and the only view model handed to
     * DomesticFlightBookScreen.
     */
    val viewModel: DomesticFlightBookVM by viewModels {
        val application = (application as MainApplication)
        val repo = CustomerRepo(application)
        DomesticFlightBookVMFactory(application, repo)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
   binding = ComposeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        try {
            // A missing extra defaults to false, so the return leg is never decoded.
            val isRountrip : Boolean = intent.getBooleanExtra("KEY_IS_ROUND_TRIP", false)
            // The !! throws when either required extra is missing; the catch below turns that into
            // a return to search.
            val flightRequestData: String = intent.getStringExtra("KEY_FLIGHT_BOOK_REQUEST")!!
            val flightReservedOneWay: String = intent.getStringExtra("KEY_FLIGHT_RESERVED_ONE_WAY")!!
            val flightData : DomesticFlightSearchResponse.FlightsData = Json.decodeFromString( flightRequestData )
            val flightReservedOneWayData : FlightReserveResponse = Json.decodeFromString( flightReservedOneWay )
            // Defaults to an empty string, which is decoded only for round trips, so an absent
            // extra on a round trip makes decoding throw and lands in the catch.
            val returnFlightData: String = intent.getStringExtra("KEY_FLIGHT_BOOK_REQUEST_RETURN")?:""
            val passengerNationality : String = intent.getStringExtra("PASSENGER_NATIONALITY")?:""
            val agencyCommission : String = intent.getStringExtra("AGENCY_COMMISSION")?:""
            val returnAgencyCommission : String = intent.getStringExtra("RETURN_AGENCY_COMMISSION")?:""
            if (isRountrip){
                // Shadows the raw JSON string of the same name with its decoded form.
                val returnFlightData : DomesticFlightSearchResponse.FlightsData = Json.decodeFromString( returnFlightData )
                setUpComposeView(flightData, returnFlightData, passengerNationality, agencyCommission, returnAgencyCommission,  flightReservedOneWayData)
            } else{
                // One-way bookings pass null for the return leg, while returnAgencyCommission is
                // still forwarded, empty if not supplied.
                setUpComposeView(flightData, null, passengerNationality, agencyCommission, returnAgencyCommission,  flightReservedOneWayData)
            }


        } catch (e : Exception){
            e.printStackTrace()
            // finishAffinity also closes activities below this one with the same affinity, so the
            // search screen starts without the old back stack.
            startActivity(Intent(this, DomesticFlightActivity::class.java))
            finishAffinity()
        }

    }



    private fun setUpComposeView(
        flightData: DomesticFlightSearchResponse.FlightsData,
        returnFlightRequest: DomesticFlightSearchResponse.FlightsData?,
        passengerNationality: String,
        agencyCommission: String,
        returnAgencyCommission: String,
        flightReserved: FlightReserveResponse
    ) {

        // The NavController comes from rememberNavController inside the composition, separate from
        // the navHostController field.
        binding.composeView.setContent {
            MyAppTheme {
                val navController = rememberNavController()
                AppLogger.log("start here theme")
                // Every composable inside the booking screen gets the no-ripple configuration from
                // CustomerRegistrationActivity.
                CompositionLocalProvider(LocalRippleConfiguration provides CustomerRegistrationActivity.NoRippleTheme) {
                    DomesticFlightBookScreen(viewModel, navController, flightData, returnFlightRequest ,  passengerNationality, agencyCommission, returnAgencyCommission,  flightReserved)
                }
            }
        }
    }

}
