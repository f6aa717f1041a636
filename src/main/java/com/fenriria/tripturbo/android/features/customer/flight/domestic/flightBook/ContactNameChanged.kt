/*
 * Stores the typed contact name and, as the email and mobile handlers do, blanks the first adult's
 * names and unticks the contact-is-passenger flag.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

internal class ContactNameChanged(
    private val uiState: () -> DomesticFlightBookState
) : (String) -> Unit {

    override fun invoke(contactName: String) {
        uiState().contactName.value = contactName
        uiState().adultPassengerList.value[0].firstName.value = ""
        uiState().adultPassengerList.value[0].lastName.value = ""
        uiState().isContactPersonAlsoPassenger.value = false
    }
}
