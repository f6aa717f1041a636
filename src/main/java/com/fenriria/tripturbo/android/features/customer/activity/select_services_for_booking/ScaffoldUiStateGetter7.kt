/*
 * Forwards invoke to the stored lambda, so callers always see its current result.
 */
package com.fenriria.tripturbo.android.features.customer.activity.select_services_for_booking

internal class ScaffoldUiStateGetter7(
    private val uiState: () -> ActivityBookingState
) : () -> ActivityBookingState {
    override fun invoke(): ActivityBookingState = uiState()
}
