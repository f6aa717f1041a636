/*
 * Serializable prepayment reply whose three fields default to null, so missing keys still decode.
 */
package com.fenriria.tripturbo.shared.dto.customer

import kotlinx.serialization.Serializable

@Serializable
data class HBlPrePaymentResponse(
    val marketingDescription: String? = null,
    val paymentPageUrl: String? = null,
    val responseCode: String? = null
)
