/*
 * Text-field callback that writes each new value into the guest first-name state.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.booking

internal class GuestFirstNameChange(
    private val screenState: CreateBookingVM.State,
) : (String) -> Unit {
    override fun invoke(firstName: String) {
        screenState.guestFirstName.value = firstName
    }
}
