/*
 * Builds the selection callback that writes the chosen index to both the view model's reason value
 * and the list's selected index, keeping them equal.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.cancellation

import androidx.compose.runtime.MutableIntState

internal fun ReasonSelectedAction(
    screenState: HotelTicketCancellationVM.State,
    selectedReasonDelegate: MutableIntState,
) = { reason: Int ->
    screenState.reasonForCancellationValue.value = reason
    selectedReasonDelegate.intValue = reason
}
