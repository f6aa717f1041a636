/*
 * Serializable holder of one nullable booking id, defaulting to null.
 */
package com.fenriria.tripturbo.shared.dto.hotel

import kotlinx.serialization.Serializable

@Serializable
data class HotelTicketCancellationDTO(
    var bookingId: Int? = null,
)
