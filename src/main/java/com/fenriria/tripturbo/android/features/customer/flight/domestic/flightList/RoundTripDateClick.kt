/*
 * Writes date into the current round-trip request as its departure date, then refetches round-trip
 * flights.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

internal class RoundTripDateClick(
    private val uiState: () -> DomesticFlightListState,
    private val date: String,
    private val composeViewModel: IDomesticFlightListVm
) : Function0<Unit> {
    override fun invoke() {
        val request = uiState().roundTripRequest.value
        // If roundTripRequest holds null, this write is skipped and the !! below throws.
        request?.departureDate = date
        composeViewModel.fetchRoundTripFlightList(request!!)
    }
}
