/*
 * Wraps a flight-booking click as a function object that forwards one flight to the view model's
 * round-trip booking event.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchResponse

class RoundTripBookClick(
    private val composeViewModel: IDomesticFlightListVm,
    private val data: DomesticFlightSearchResponse.FlightsData
) : Function1<DomesticFlightSearchResponse.FlightsData, Unit> {

    /**
     * The `selected` argument is ignored; the event always receives the `data` passed to the
     * constructor.
     */
    override fun invoke(selected: DomesticFlightSearchResponse.FlightsData) {
        composeViewModel.eventOnClickRoundTripFlightDetailForBook(
            data
        )
    }
}
