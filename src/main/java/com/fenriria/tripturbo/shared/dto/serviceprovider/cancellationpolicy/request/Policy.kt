/*
 * A mutable, serializable data class that carries a cancellation policy's timing, refund and text
 * values.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider.cancellationpolicy.request

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding succeeds when any field is absent.
 */
@Serializable
data class Policy(
    var cancellationEligibleTime: Int? = null,
    var detailText: String? = null,
    var id: Int? = null,
    var refundPercentage: Int? = null,
    var timeUnit: String? = null,
)
