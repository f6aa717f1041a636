/*
 * Accepts a typed contact mobile only while its length is at most ten characters, counting any
 * character, not just digits; longer input is dropped and the field keeps its last value.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

internal class ContactMobileChanged(
    private val uiState: () -> DomesticFlightBookState,
) : (String) -> Unit {

    override fun invoke(contactMobile: String) {
        // Mobile number is limited to 10 digits
        if (contactMobile.length <= 10) {
            uiState().contactMobile.value = contactMobile
            // Any accepted edit unlinks the contact from the first adult and blanks that
            // passenger's names.
            uiState().isContactPersonAlsoPassenger.value = false
            uiState().adultPassengerList.value[0].firstName.value = ""
            uiState().adultPassengerList.value[0].lastName.value = ""
        }
    }
}
