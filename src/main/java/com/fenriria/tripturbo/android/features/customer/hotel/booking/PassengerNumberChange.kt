/*
 * Text-field callback that writes each new value into the customer phone-number state.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.booking

internal class PassengerNumberChange(
    private val screenState: CreateBookingVM.State,
) : (String) -> Unit {
    override fun invoke(number: String) {
        screenState.customerNumber.value = number
    }
}
