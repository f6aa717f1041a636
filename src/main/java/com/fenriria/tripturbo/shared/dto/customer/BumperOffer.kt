/*
 * Holds an optional pop-up offer item and a count; every field defaults to null, so
 * kotlinx.serialization decodes input missing any of them.
 */
package com.fenriria.tripturbo.shared.dto.customer

import kotlinx.serialization.Serializable

@Serializable
data class BumperOffer(
    val popUpContent: OfferItem? = null,
    val count: Int? = null,
) {
    /**
     * Marked serializable too, since the serializer for popUpContent needs its own generated
     * serializer.
     */
    @Serializable
    data class OfferItem(
        val description: String? = null,
        val id: Int? = null,
        val isActive: Boolean? = null,
        val mainImage: String? = null,
        val name: String? = null,
    )
}
