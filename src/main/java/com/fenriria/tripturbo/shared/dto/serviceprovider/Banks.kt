package com.fenriria.tripturbo.shared.dto.serviceprovider

import kotlinx.serialization.Serializable

/**
 * One entry of the bank list offered for payout accounts. Every field defaults to null.
 */
@Serializable
data class Banks(
    var name: String? = null
)
