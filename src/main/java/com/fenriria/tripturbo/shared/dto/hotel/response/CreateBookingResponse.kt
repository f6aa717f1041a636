/*
 * Serializable booking reply with mutable, nullable booking id, transaction id and payable amount,
 * each null by default.
 */
package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

@Serializable
data class CreateBookingResponse(
    var bookingId: String? = null,
    var txnId: String? = null,
    var payableAmount: Double? = null
)
