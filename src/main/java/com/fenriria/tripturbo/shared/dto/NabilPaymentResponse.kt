/*
 * Serializable holder for a payment reply text and its payment URL, both optional.
 */
package com.fenriria.tripturbo.shared.dto

import kotlinx.serialization.Serializable

@Serializable
data class NabilPaymentResponse(
    var response: String? = null,
    var paymentURL: String? = null,
)
