/*
 * Text-change callback that writes the typed value into the first-name state of the child
 * passenger at a fixed list position.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

private class PassengerDetailFirstNameUpdate(
    private val uiState: () -> DomesticFlightBookState,
    private val index: Int
) : Function1<String, Unit> {
    override fun invoke(txtValue: String) {
        // State is read fresh on each call. A null child list skips the write, but get(index)
        // throws if the index is out of range.
        uiState().childPassengerList.value?.get(index)?.firstName?.value = txtValue
    }
}
