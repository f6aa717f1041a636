package com.fenriria.tripturbo.android.features.customer.hotel.booking

// Stores the entered special request in the screen state
class AdditionalRequestSetter(
    private val screenState: CreateBookingVM.State
): (String) -> Unit{
    override fun invoke(request: String) {
        // The text is stored exactly as given, with no trimming or length check.
        screenState.additionalRequest.value=request
    }
}
