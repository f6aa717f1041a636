/*
 * Text-field callback that writes each new value into the customer email state.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.booking

internal class PassengerEmailChange(
    private val screenState: CreateBookingVM.State,
) : (String) -> Unit {
    override fun invoke(email: String) {
        screenState.customerEmail.value = email
    }
}
