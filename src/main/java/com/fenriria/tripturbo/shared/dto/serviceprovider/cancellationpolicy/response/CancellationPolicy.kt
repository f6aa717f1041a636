/*
 * Serializable response model for a provider's cancellation policy; every field is nullable with a
 * null default, so keys missing from the payload decode to null.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider.cancellationpolicy.response

import kotlinx.serialization.Serializable

@Serializable
data class CancellationPolicy(
    var fullRefundTime: Int? = null,
    var fullRefundTimeUnit: String? = null,
    var fullRefundText: String? = null,
    var ofServiceAndProvider: Int? = null,
    var policies: List<Policy?>? = null
) {
    /**
     * One refund tier. The enclosing policies list allows null entries as well as being null
     * itself.
     */
    @Serializable
    data class Policy(
        var cancellationEligibleTime: Int? = null,
        var detailText: String? = null,
        var id: Int? = null,
        var mainPolicy: Int? = null,
        var refundPercentage: Int? = null,
        var timeUnit: String? = null
    )
}
