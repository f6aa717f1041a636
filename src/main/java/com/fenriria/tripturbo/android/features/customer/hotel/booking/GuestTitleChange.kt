/*
 * Callback that stores each selected title string in the guest title state.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.booking

internal class GuestTitleChange(
    private val screenState: CreateBookingVM.State,
) : (String) -> Unit {
    override fun invoke(title: String) {
        screenState.guestTitle.value = title
    }
}
