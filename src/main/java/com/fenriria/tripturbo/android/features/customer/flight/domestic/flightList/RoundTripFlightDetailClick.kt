/*
 * Wraps a flight-detail click as a function object that passes the tapped flight to the view
 * model's detail event.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchResponse

class RoundTripFlightDetailClick(
    private val composeViewModel: IDomesticFlightListVm,
) : Function1<DomesticFlightSearchResponse.FlightsData, Unit> {
    override fun invoke(data1: DomesticFlightSearchResponse.FlightsData) {
        composeViewModel.eventOnClickFlightDetail(data1)
    }
}
