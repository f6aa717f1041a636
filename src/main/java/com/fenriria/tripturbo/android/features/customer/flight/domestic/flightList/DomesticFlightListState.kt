/*
 * Extends the sealed event holder with the screen's data: search inputs, requests, responses,
 * selected flights, reservations, sort choice and session, each a separate MutableStateFlow. Every
 * field starts out empty, as an empty string, null or false. Outbound and return legs keep
 * parallel fields of the same types.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import com.fenriria.tripturbo.android.features.customer.flight.domestic.dialogue.AirLine
import com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList.model.SortFlight
import com.fenriria.tripturbo.android.framework.ViewState
import com.fenriria.tripturbo.shared.domain.Session
import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchRequest
import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchResponse
import com.fenriria.tripturbo.shared.dto.FlightReserveResponse

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Passes itself as ViewState's type argument.
 */
class DomesticFlightListState : DomesticFlightListScreenState(), ViewState<DomesticFlightListState> {
    val nationality = MutableStateFlow("")
    val departure = MutableStateFlow("")
    val departureDate = MutableStateFlow("")
    val passenger = MutableStateFlow("")
    val arrival = MutableStateFlow("")
    val selectedAirline = MutableStateFlow<AirLine?>(null)
    /**
     * Null and an empty list are distinct states here.
     */
    val airlineList = MutableStateFlow<List<AirLine>?>(null)
    val isRoundTripSelected = MutableStateFlow<Boolean>(false)
    val isRoundTrip = MutableStateFlow<Boolean>(false)
    val isRouteToBooking = MutableStateFlow<Boolean>(false)
    val onWayRequest = MutableStateFlow<DomesticFlightSearchRequest?>(null)
    val roundTripRequest = MutableStateFlow<DomesticFlightSearchRequest?>(null)
    val responseFlightData = MutableStateFlow<DomesticFlightSearchResponse?>(null)
    /**
     * Has the same type as responseFlightData but is a separate flow; nothing here links the two.
     */
    val flightData = MutableStateFlow<DomesticFlightSearchResponse?>(null)
    val selectedFlight = MutableStateFlow<DomesticFlightSearchResponse.FlightsData?>(null)
    val selectedFlightForDetail = MutableStateFlow<DomesticFlightSearchResponse.FlightsData?>(null)

    val returnDate = MutableStateFlow("")
    val returnFlightData = MutableStateFlow<DomesticFlightSearchResponse?>(null)
    /**
     * Return-leg counterpart of responseFlightData, again apart from returnFlightData.
     */
    val responseReturnFlightData = MutableStateFlow<DomesticFlightSearchResponse?>(null)
    val returnSelectedFlight = MutableStateFlow<DomesticFlightSearchResponse.FlightsData?>(null)
    val oneWayFlightReserve = MutableStateFlow<FlightReserveResponse?>(null)
    val roundTripFlightReserve = MutableStateFlow<FlightReserveResponse?>(null)
    /**
     * Null means no sort type chosen.
     */
    val currentFlightSortingType = MutableStateFlow<SortFlight?>(null)


    //Booking
    val isPhoneVerified = MutableStateFlow(false)
    val session = MutableStateFlow<Session?>(null)


    val oneWayFlight = MutableStateFlow<Boolean>(false)
    /**
     * Independent of isRoundTrip and isRoundTripSelected; nothing here keeps these flags in sync.
     */
    val twoWayFlight = MutableStateFlow<Boolean>(false)
}
