/*
 * Composes the submit button and hands it a callback that sends a cancellation request built from
 * the given history entry.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.cancellation

import androidx.compose.runtime.Composable
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelHistoryListResponse

@Composable
private fun SubmitButtonItem(
    screenState: HotelTicketCancellationVM.State,
    screenModel: HotelTicketCancellationVM,

    hotelTicketHistoryItem: HotelHistoryListResponse,
) {
    // The button also receives the screen state and model directly, apart from the onSubmit
    // callback.
    SubmitButtonCompo(
        onSubmit = SubmitRequestAction(
            screenModel = screenModel,
            hotelTicketHistoryItem = hotelTicketHistoryItem
        ),
        screenState = screenState,
        screenModel = screenModel
    )
}
