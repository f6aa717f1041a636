/*
 * Kotlinx-serializable booking policy request: a flag for using the default policy, plus a nested
 * policy giving an eligible time and its unit.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider.bookingpolicy.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BookingPolicyRequest(
    var policy: Policy = Policy(),

    @SerialName("use_default_policy")
    var useDefaultPolicy: Boolean? = null,

    ) {

    /**
     * Both fields default to null, so a policy can be built or decoded with either value missing.
     */
    @Serializable
    data class Policy(
        @SerialName("booking_eligible_time")
        var bookingEligibleTime: Int? = null,

        @SerialName("time_unit")
        var timeUnit: String? = null,
    )
}
