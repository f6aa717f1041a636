/*
 * Wraps AreYouSureCompo and passes the hotel history entry through to it unchanged.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.cancellation

import androidx.compose.runtime.Composable
import com.fenriria.tripturbo.shared.dto.hotel.response.HotelHistoryListResponse

@Composable
private fun AreYouSureItem(hotelTicketHistoryItem: HotelHistoryListResponse) {
    AreYouSureCompo(hotelTicketHistoryItem = hotelTicketHistoryItem)
}
