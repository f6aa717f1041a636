/*
 * Holds a kotlinx-serializable booking policy payload; every field is nullable and defaults to
 * null, so keys missing from the input decode without error.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider.bookingpolicy.response

import kotlinx.serialization.Serializable

@kotlinx.serialization.Serializable
data class BookingPolicyResponse(
    var defaultPolicy: DefaultPolicy? = null,
    var providerPolicy: ProviderPolicy? = null,
    var useDefaultPolicy: Boolean? = null,
) {
    @Serializable
    data class DefaultPolicy(
        var bookingEligibleTime: String? = null,
        var detailText: String? = null,
        var timeUnit: String? = null
    )

    /**
     * Unlike in DefaultPolicy, bookingEligibleTime is an Int here, so the same key must hold a
     * number in this type.
     */
    @Serializable
    data class ProviderPolicy(
        var bookingEligibleTime: Int? = null,
        var id: Int? = null,
        var ofServiceAndProvider: Int? = null,
        var timeUnit: String? = null
    )
}
