/*
 * Writes a typed last name at the given index. For example, index 0 with the contact linked drops
 * the edit, while index 2 always writes.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

internal class PassengerLastNameChanged(
    private val index: Int,
    private val uiState: () -> DomesticFlightBookState,
) : (String) -> Unit {

    override fun invoke(lastName: String) {
        if ((index != 0).or(uiState().isContactPersonAlsoPassenger.value.not())){
            uiState().adultPassengerList.value[index].lastName.value = lastName
        }
    }
}
