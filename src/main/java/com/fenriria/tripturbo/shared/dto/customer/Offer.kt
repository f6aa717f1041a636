/*
 * Holds one offer's fields as a kotlinx.serialization data class, so it can be encoded and
 * decoded.
 */
package com.fenriria.tripturbo.shared.dto.customer

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so any absent key decodes as null instead of failing.
 */
@Serializable
data class Offer(
    val description: String? = null,
    val id: Int? = null,
    val isActive: Boolean? = null,
    val mainImage:String? = null,
    val name: String? = null,
    val serviceAndProviderId:Int? = null,
    val offerType: String? = null
)
