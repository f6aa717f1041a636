/*
 * Text-field callback that writes each new value into the customer first-name state.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.booking

internal class PassengerFirstNameChange(
    private val screenState: CreateBookingVM.State,
) : (String) -> Unit {
    override fun invoke(firstName: String) {
        screenState.customerFirstName.value = firstName
    }
}
