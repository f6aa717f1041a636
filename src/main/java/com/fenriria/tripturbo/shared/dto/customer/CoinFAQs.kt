/*
 * Serializable FAQ entry holding an id, question and answer, each defaulting to null.
 */
package com.fenriria.tripturbo.shared.dto.customer

import kotlinx.serialization.Serializable

@Serializable
data class CoinFAQs (
    val id: Int? = null,
    val question: String? = null,
    val answer: String? = null
)
