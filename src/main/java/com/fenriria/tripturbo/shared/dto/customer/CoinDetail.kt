/*
 * Kotlinx-serializable customer reward summary; each field is nullable and defaults to null, so
 * missing keys decode without error.
 */
package com.fenriria.tripturbo.shared.dto.customer

import kotlinx.serialization.Serializable

@Serializable
data class CoinDetail (
    val totalRewardCoin: Double? = null,
    val tierPoint: Double? = null,
    val status: String? = null,
    val tierLevel:String? = null,
    val nextTierLevel:String? = null
)
