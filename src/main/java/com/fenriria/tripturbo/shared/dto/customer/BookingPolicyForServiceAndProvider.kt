/*
 * Serializable data pairing an optional default booking policy with an optional provider policy
 * and a nullable flag.
 */
package com.fenriria.tripturbo.shared.dto.customer

import kotlinx.serialization.Serializable

@Serializable
data class BookingPolicyForServiceAndProvider(
    val defaultPolicy: DefaultPolicy?,
    val providerPolicy: ProviderPolicy?,

    val useDefaultPolicy: Boolean? = null
) {
    /**
     * Here bookingEligibleTime is a string, unlike the integer in ProviderPolicy; timeUnit
     * defaults to null, so decoded input may omit it.
     */
    @Serializable
    data class DefaultPolicy(
        val bookingEligibleTime: String?,
        val detailText: String?,

        val timeUnit: String? = null
    )

    @Serializable
    data class ProviderPolicy(
        val bookingEligibleTime: Int?,
        val id: Int?,
        val ofServiceAndProvider: Int?,
        val timeUnit: String?,

        val detailText: String? = null
    )
}
