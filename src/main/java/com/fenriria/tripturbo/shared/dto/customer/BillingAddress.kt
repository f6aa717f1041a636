/*
 * Serializable data holder for a billing address, with no logic beyond data-class equality and
 * copying.
 */
package com.fenriria.tripturbo.shared.dto.customer

import kotlinx.serialization.Serializable

/**
 * Because every property has a default, kotlinx.serialization treats each one as optional when
 * decoding.
 */
@Serializable
data class BillingAddress(
    val address: String? = null,
    val dateCreated: String? = null,
    val dateModified: String? = null,
    val id: Int? = null,
    val name: String? = null,
    val panOrVatNum: Long? = null
)
