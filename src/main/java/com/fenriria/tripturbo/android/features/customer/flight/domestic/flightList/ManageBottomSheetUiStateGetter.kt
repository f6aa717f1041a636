/*
 * Wraps the state supplier, so each call returns whatever state the supplier yields at that
 * moment.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

internal class ManageBottomSheetUiStateGetter(
    private val uiState: () -> DomesticFlightListState,
) : () -> DomesticFlightListState {
    override fun invoke(): DomesticFlightListState {
        return uiState.invoke()
    }
}
