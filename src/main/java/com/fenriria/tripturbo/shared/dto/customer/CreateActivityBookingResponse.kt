package com.fenriria.tripturbo.shared.dto.customer

import kotlinx.serialization.Serializable

/**
 * Response after creating activity booking.
 */
@Serializable
data class CreateActivityBookingResponse(
    var id: Int? = null,
    var totalAmount: String? = null,
    var txnId: String? = null,
    var guid: String? = null,
    var fileName: String? = null,
    var reservationSeconds: Int? = null
)
