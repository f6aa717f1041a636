/*
 * Kotlinx-serialization model of customer offers, holding optional lists of activity offers (each
 * with optional extra images) and of flight offers. Every property is nullable with a null
 * default, so a key missing from the input decodes as null instead of failing.
 */
package com.fenriria.tripturbo.shared.dto.customer

import kotlinx.serialization.Serializable

@Serializable
data class CustomerOffer(
    val activityOffer: List<ActivityOffer>? = null,
    val flightsOffer : List<FlightsOffer>? = null
) {
    @Serializable
    data class ActivityOffer(
        val description: String? = null,
        val discountPercentage: Int? = null,
        val effectiveFrom: String? = null,
        val effectiveUntil: String? = null,
        val extraImages: List<ExtraImage>? = null,
        val id: Int? = null,
        val mainImageUrl: String? = null,
        val name: String? = null
    ) {
        @Serializable
        data class ExtraImage(
            val id: Int? = null,
            val image: String? = null
        )
    }
    /**
     * The offer dates stay unparsed strings, and the price is a whole-number Int.
     */
    @Serializable
    data class FlightsOffer(
        val discountPriceNpr : Int? = null,
        val effectiveFrom : String? = null,
        val effectiveUntil : String? = null,
        val id : Int? = null,
        val thumbnail : String? = null
    )
}
