/*
 * Declares what a domestic flight list screen can ask of its view model: OTP and session steps,
 * one-way and round-trip fetches, filtering, sorting, flight selection and booking routes.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import android.content.Context
import com.fenriria.tripturbo.android.features.customer.flight.domestic.dialogue.AirLine
import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchRequest
import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchResponse

interface IDomesticFlightListVm {
    fun eventOnVerifyOTP(code: String)
    fun eventOnReSendOtp()
    fun onSetSession()
    fun onUpdateSession()
    fun fetchFlightList(request: DomesticFlightSearchRequest, departure: String, arrival: String)
    fun fetchRoundTripFlightList(request: DomesticFlightSearchRequest)
    fun eventOnOpenFilterDialogue()
    fun eventOnClickFlightFilter(key: AirLine)
    /**
     * sortItem is a plain String key, so callers must pass a value the implementation recognises;
     * descSorting chooses reverse order.
     */
    fun eventOnClickFlightSort(descSorting: Boolean, sortItem: String)
    fun eventOnClickFlightDetail(data: DomesticFlightSearchResponse.FlightsData?)
    fun eventOnClickFlightDetailForBook(data: DomesticFlightSearchResponse.FlightsData?)
    fun eventOnRouteToBookActivity()
    fun eventOnLogFacebookEvents(context: Context)
    /**
     * Unlike the one-way detail calls, this round-trip variant takes a non-null FlightsData.
     */
    fun eventOnClickRoundTripFlightDetailForBook(data: DomesticFlightSearchResponse.FlightsData)
    fun eventOnRouteToBookActivityRoundTrip()
    fun eventOnAddMobileNumber(phone: String, country: String)
}
