package com.fenriria.tripturbo.android.features.customer.hotel.booking

internal class MakeBookingForOthersToggle(
    private val screenState: CreateBookingVM.State,
) : (Boolean) -> Unit {
    // The checked value is ignored; the current state is flipped instead.
    override fun invoke(checked: Boolean) {
        // Two calls in a row restore the original value, whatever checked values arrive.
        screenState.makeBookingForOthers.value = !screenState.makeBookingForOthers.value
    }
}
