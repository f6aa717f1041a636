/*
 * Creates the submit callback; each call builds a cancellation DTO from the history entry and
 * sends it through the view model.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.cancellation

import com.fenriria.tripturbo.shared.dto.hotel.HotelTicketCancellationDTO
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelHistoryListResponse

internal fun SubmitRequestAction(
    screenModel: HotelTicketCancellationVM,
    hotelTicketHistoryItem: HotelHistoryListResponse,
) = {
    val sendingValue = HotelTicketCancellationDTO().apply {
        // A missing booking or id yields 0; otherwise surrounding whitespace is trimmed first, so
        // " 123 " becomes 123.
        bookingId =
            hotelTicketHistoryItem.booking?.agodaBookingId?.trim()?.toInt() ?: 0
    }
    screenModel.sendRequestForHotelTicketCancellation(hotelTicketCancellationDTO = sendingValue)
}
