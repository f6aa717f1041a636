/*
 * Serializable response carrying a cancellation policy, its type string and a default-policy flag.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider.cancellationpolicy.response

import kotlinx.serialization.Serializable

/**
 * Missing fields decode to these defaults, while explicit JSON nulls are kept as null.
 */
@Serializable
data class CancellationPolicyResponse(
    var cancellationPolicy : CancellationPolicy? = CancellationPolicy(),
    var policyType : String?="",
    var useDefaultPolicy : Boolean?=false
)
