/*
 * Fetch action for a one-way search. It writes the chosen date into the current request, then asks
 * the view model to fetch flights for that request and the current departure and arrival.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

internal class OneWayFlightFetchAction(
    private val uiState: () -> DomesticFlightListState,
    private val date: String,
    private val composeViewModel: IDomesticFlightListVm,
) : () -> Unit {
    override fun invoke() {
        val value = uiState.invoke().onWayRequest.value
        value?.departureDate = date
        composeViewModel.fetchFlightList(
            value!!,
            uiState.invoke().departure.value,
            uiState.invoke().arrival.value
        )
    }
}
