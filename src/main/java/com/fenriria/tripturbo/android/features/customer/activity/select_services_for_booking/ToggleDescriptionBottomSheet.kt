/*
 * Inverts the showDescriptionBottomSheet flag in the current booking state, so each call switches
 * it from false to true or back.
 */
package com.fenriria.tripturbo.android.features.customer.activity.select_services_for_booking

internal class ToggleDescriptionBottomSheet(
    private val uiState: () -> ActivityBookingState
) : () -> Unit {
    override fun invoke() {
        uiState().showDescriptionBottomSheet.value =
            !uiState().showDescriptionBottomSheet.value
    }
}
