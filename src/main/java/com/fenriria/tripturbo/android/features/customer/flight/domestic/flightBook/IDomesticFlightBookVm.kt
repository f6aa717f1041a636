/*
 * Declares the view-model contract that the booking composables depend on: state and event streams
 * to read, and commands to call. The screens collect uiState, asyncOperation and mExternalEvent,
 * and send intents through processIntent. They seed the flight data with one of the two setup
 * calls and report form errors through eventValidation. Each of the four checkout starters that
 * take a Context has a callback that receives an ActivityResult and a Context, and two URL calls
 * take a currency.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import android.content.Context

import androidx.activity.result.ActivityResult

import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchResponse
import com.fenriria.tripturbo.shared.dto.FlightReserveResponse
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface IDomesticFlightBookVm {
    // What DomesticFlightsBookScreen reads: the screen state, what it shows, the view model's events.
    val uiState: StateFlow<DomesticFlightBookState>
    val asyncOperation: StateFlow<AsyncOperation>
    /**
     * One-off events; DomesticFlightsBookScreen collects them while composed and turns each into
     * navigation, a date picker or a menu flag.
     */
    val mExternalEvent: SharedFlow<MExternalEvent>
    /**
     * Takes DomesticFlightBookIntent values; the screen sends UpdateDate from the date picker and
     * GetFlightData from the error retry.
     */
    fun processIntent(intent: DomesticFlightBookIntent)

    /**
     * One-way setup, called from InitDependency when no return flight is given.
     */
    fun eventOnSetFlightInformation(
        flightData: DomesticFlightSearchResponse.FlightsData,
        flightReserved: FlightReserveResponse,
        passengerNationality : String,
        agencyCommission: String
    )
    /**
     * Round-trip setup, which adds the return flight and its own agency commission.
     */
    fun eventOnSetFlightInformationRoundTrip(
        flightData: DomesticFlightSearchResponse.FlightsData,
        flightReserved: FlightReserveResponse,
        returnFlightRequest : DomesticFlightSearchResponse.FlightsData,
        passengerNationality: String,
        agencyCommission: String,
        returnAgencyCommission: String
    )

    /**
     * Called from the Pay Now button, through the pay callback, to create the booking.
     */
    fun eventOnCreateDomesticFlightBooking()
    fun eventNabilCardPaymentCallBack(result: ActivityResult, context: Context)
    fun eventOnCreateBillingAddress()
    fun eventOnSendNabilPaymentURL(currencyType : String)

    fun eventOnSendHblCardPaymentURL(currency : String)
    fun eventOnHblCardPaymentCallBack(result: ActivityResult, context: Context)
    fun NABILInitiateCheckOut(context: Context)
    fun HBLInitiateCheckOut(context: Context)
    fun eventOnMelderelPaymentCallBack(result: ActivityResult, context: Context)
    fun melderelInitiateCheckOut(context: Context)
    fun eswaInitiateCheckOut(context: Context)
    fun eventOnEsewaPaymentCallBack(result: ActivityResult, context: Context)
    /**
     * Receives the message of the first check that fails in onValid.
     */
    fun eventValidation(errorMessage : String)
}
