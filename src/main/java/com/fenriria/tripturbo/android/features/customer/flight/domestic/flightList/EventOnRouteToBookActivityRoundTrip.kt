/*
 * Raises the routing-to-booking flag, then reserves the selected outbound and return flights in
 * one request, publishing state before and after the reserve call.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import com.fenriria.tripturbo.shared.dto.FlightReserveRequest

suspend fun DomesticFlightListVM.eventOnRouteToBookActivityRoundTrip() {
    state.isRouteToBooking.value = true
    setState(state)
    val onwayFlightId = state.selectedFlight.value?.flightId
    val returnFlightId = state.returnSelectedFlight.value?.flightId
    val request = FlightReserveRequest(onwayFlightId, returnFlightId)
    reserveDomesticFlightRountTrip(request)
    // Publishes state a second time once the reserve call returns.
    setState(state)
}
