/*
 * Stores the chosen title for the passenger at the fixed index and ignores the position argument
 * passed by the picker.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

internal class PassengerTitleChanged(
    private val uiState: () -> DomesticFlightBookState,
    private val index: Int,
) : (Int, String) -> Unit {

    override fun invoke(position: Int, passengerTitle: String) {
        uiState().adultPassengerList.value[index].passengerTitle.value = passengerTitle
    }
}
