/*
 * Kotlinx-serializable cancellation confirmation whose fields all default to null, so any of them
 * may be omitted.
 */
package com.fenriria.tripturbo.shared.dto.hotel

import kotlinx.serialization.Serializable

@Serializable
data class TicketCancellationConfirmDTO(
    var bookingId: Int? = null,
    var reference: Int? = null,
    var cancelReason: Int? = null,
    var refundRate: RefundRate? = null,
) {
    /**
     * Nested refund rate holding a currency string and a Double value, both nullable.
     */
    @Serializable
    data class RefundRate(
        var currency: String? = null,
        var inclusive: Double? = null
    )
}
