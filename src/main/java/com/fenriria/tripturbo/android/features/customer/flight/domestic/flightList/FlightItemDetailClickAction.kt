/*
 * Click callback that binds one flight's data to a detail handler, so a call with no arguments
 * passes that flight on.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import com.fenriria.tripturbo.shared.dto.DomesticFlightSearchResponse

internal class FlightItemDetailClickAction(
    private val onclickDetail: (DomesticFlightSearchResponse.FlightsData) -> Unit,
    private val flightData: DomesticFlightSearchResponse.FlightsData
) : () -> Unit {
    override fun invoke() {
        onclickDetail(flightData)
    }
}
