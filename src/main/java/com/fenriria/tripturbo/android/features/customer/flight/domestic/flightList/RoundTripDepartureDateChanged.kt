/*
 * Handles a new departure date for the round-trip search by editing the stored request in place
 * and refetching the flight list.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchRequest

class RoundTripDepartureDateChanged(
    private val uiState: () -> DomesticFlightListState,
    private val composeViewModel: IDomesticFlightListVm,
) : Function1<String, Unit> {
    override fun invoke(date: String) {
        // The cast throws if the stored value is some other type; `!!` below throws when no
        // request has been stored yet.
        val requestParams = uiState().roundTripRequest.value as DomesticFlightSearchRequest?
        requestParams?.departureDate = date

        composeViewModel.fetchRoundTripFlightList(requestParams!!)
    }
}
