/*
 * Serializable record of a payment result, with amount and status kept as text.
 */
package com.fenriria.tripturbo.shared.dto

import kotlinx.serialization.Serializable

/**
 * The text fields default to empty strings, but responseMsg has no default, so with default
 * decoder settings its key must be present, even if null.
 */
@Serializable
data class NabilResponse(
    val deviceType: String? = "",
    val paidAmount: String? = "",
    val paidStatus: String? = "",
    val uniqueId: String? = "",
    val productNo: String? = "",
    val responseMsg: Boolean?
)
