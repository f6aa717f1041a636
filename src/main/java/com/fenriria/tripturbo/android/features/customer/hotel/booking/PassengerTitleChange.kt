/*
 * Callback that stores each selected title string in the customer title state.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.booking

internal class PassengerTitleChange(
    private val screenState: CreateBookingVM.State,
) : (String) -> Unit {
    override fun invoke(title: String) {
        screenState.customerTitle.value = title
    }
}
