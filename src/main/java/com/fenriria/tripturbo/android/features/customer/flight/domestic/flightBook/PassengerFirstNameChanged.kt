/*
 * Writes a typed first name to the passenger at the given index. The first adult is skipped while
 * the contact is linked as that passenger.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

internal class PassengerFirstNameChanged(
    private val index: Int,
    private val uiState: () -> DomesticFlightBookState,
) : (String) -> Unit {

    override fun invoke(firstName: String) {
        if ((index != 0).or(uiState().isContactPersonAlsoPassenger.value.not()))
            uiState().adultPassengerList.value[index].firstName.value = firstName
    }
}
