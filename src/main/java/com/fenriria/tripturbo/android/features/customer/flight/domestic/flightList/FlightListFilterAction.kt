/*
 * Filter button action whose only step is asking the view model to open the filter dialogue.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

internal class FlightListFilterAction(
    private val composeViewModel: IDomesticFlightListVm,
) : () -> Unit {
    override fun invoke() {
        composeViewModel.eventOnOpenFilterDialogue()
    }
}
