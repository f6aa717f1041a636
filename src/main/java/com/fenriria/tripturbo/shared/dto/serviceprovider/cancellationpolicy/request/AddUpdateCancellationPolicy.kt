/*
 * Declares a kotlinx.serialization request body whose properties are all nullable and default to
 * null, so any JSON key may be omitted; @SerialName maps snake_case keys.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider.cancellationpolicy.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both the list and its Policy elements are nullable, so "policies" may be absent or hold null
 * entries.
 */
@Serializable
data class AddUpdateCancellationPolicy(
    @SerialName("use_default_policy")
    var useDefaultPolicy: Boolean? = null,

    @SerialName("full_refund_time")
    var fullRefundTime: Int? = null,

    @SerialName("full_refund_time_unit")
    var fullRefundTimeUnit: String? = null,

    @SerialName("policies")
    var policies: List<Policy?>? = null
)
