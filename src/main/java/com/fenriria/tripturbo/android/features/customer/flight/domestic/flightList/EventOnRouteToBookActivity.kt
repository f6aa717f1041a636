/*
 * Builds a reserve request from the selected one-way flight's id, raises the routing-to-booking
 * flag, publishes state, then reserves the flight.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import com.fenriria.tripturbo.shared.dto.FlightReserveRequest

suspend fun DomesticFlightListVM.eventOnRouteToBookActivity() {
    // The id stays null when no flight is selected and is passed on unchanged.
    val onwayFlightId = state.selectedFlight.value?.flightId
    val request = FlightReserveRequest(onwayFlightId)
    state.isRouteToBooking.value = true
    setState(state)
    reserveDomesticFlight(request)
}
