/*
 * Click handler that runs onValid on the booking state and calls onCheckAvailability on the view
 * model only when onValid returns true; the state is read through the lambda when the click
 * happens.
 */
package com.fenriria.tripturbo.android.features.customer.activity.select_services_for_booking

import android.content.Context

internal class CheckAvailabilityAction(
    private val context: Context,
    private val viewModel: IActivityBookingVm,
    private val uiState: () -> ActivityBookingState
) : () -> Unit {
    override fun invoke() {
        val onValid = onValid(
            ScaffoldUiStateGetterInner8(
                uiState = uiState
            ),
            context,
            viewModel
        )
        if (onValid)
            viewModel.onCheckAvailability()
    }
}
