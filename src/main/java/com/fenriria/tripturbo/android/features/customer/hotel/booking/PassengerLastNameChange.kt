/*
 * Text-field callback that writes each new value into the customer last-name state.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.booking

internal class PassengerLastNameChange(
    private val screenState: CreateBookingVM.State,
) : (String) -> Unit {
    override fun invoke(lastName: String) {
        screenState.customerLastName.value = lastName
    }
}
