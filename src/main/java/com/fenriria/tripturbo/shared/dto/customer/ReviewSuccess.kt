/*
 * Holds one customer review decoded with kotlinx.serialization; every field defaults to null, so
 * missing keys decode without error.
 */
package com.fenriria.tripturbo.shared.dto.customer

import kotlinx.serialization.Serializable

/**
 * Property names are the serialized keys, so renaming one breaks matching against existing data.
 */
@Serializable
data class ReviewSuccess(
    val comment: String? = null,
    val dateCreated: String? = null,
    val id: Int? = null,
    val img: String? = null,
    val isTicketVerified: Boolean? = null,
    val name: String? = null,
    val rating: Int? = null,
    val user: Int? = null
)
