/*
 * Click handler that sets the tapped date as the one-way request's departure date and refetches
 * flights for the current departure and arrival.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

internal class OneWayDateSelection(
    private val uiState: () -> DomesticFlightListState,
    private val composeViewModel: IDomesticFlightListVm
) : Function1<String, Unit> {
    override fun invoke(item: String) {
        val request = uiState().onWayRequest.value
        // A null request skips this write, and the !! below then throws.
        request?.departureDate = item
        composeViewModel.fetchFlightList(
            request!!,
            uiState().departure.value,
            uiState().arrival.value
        )
    }
}
