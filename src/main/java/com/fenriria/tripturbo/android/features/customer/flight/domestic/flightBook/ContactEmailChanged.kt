/*
 * Stores the typed contact email, then unticks the contact-is-passenger flag and blanks the first
 * adult's names, which assumes that list is not empty.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

internal class ContactEmailChanged(
    private val uiState: () -> DomesticFlightBookState,
) : (String) -> Unit {

    override fun invoke(contactEmail: String) {
        uiState().contactEmail.value = contactEmail
        uiState().isContactPersonAlsoPassenger.value = false
        uiState().adultPassengerList.value[0].firstName.value = ""
        uiState().adultPassengerList.value[0].lastName.value = ""
    }
}
