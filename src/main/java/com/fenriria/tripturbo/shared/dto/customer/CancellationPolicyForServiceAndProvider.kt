/*
 * Nested serializable data classes hold a cancellation policy; every property is nullable and
 * defaults to null, so kotlinx.serialization treats each as optional and decodes absent keys to
 * null.
 */
package com.fenriria.tripturbo.shared.dto.customer

import kotlinx.serialization.Serializable

@Serializable
data class CancellationPolicyForServiceAndProvider(
    var cancellationPolicy: CancellationPolicy? = null,
    var policyType: String? = null,
    var useDefaultPolicy: Boolean? = null
) {
    @Serializable
    data class CancellationPolicy(
        var fullRefundTime: Int? = null,
        var fullRefundTimeUnit: String? = null,
        var fullRefundText: String? = null,
        var policies: List<Policy>? = null
    ) {
        /**
         * Each Policy pairs a time and its unit with a refund percentage; nothing here checks
         * their ranges.
         */
        @Serializable
        data class Policy(
            var cancellationEligibleTime: Int? = null,
            var createdBy: Int? = null,
            var detailText: String? = null,
            var refundPercentage: Int? = null,
            var timeUnit: String? = null
        )
    }
}
