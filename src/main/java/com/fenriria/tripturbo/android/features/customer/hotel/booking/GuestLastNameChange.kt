/*
 * Text-field callback that writes each new value into the guest last-name state.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.booking

internal class GuestLastNameChange(
    private val screenState: CreateBookingVM.State,
) : (String) -> Unit {
    override fun invoke(lastName: String) {
        screenState.guestLastName.value = lastName
    }
}
