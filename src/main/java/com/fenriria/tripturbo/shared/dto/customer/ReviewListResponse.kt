/*
 * Models a serializable review list: an average rating and review-eligibility flag, plus nested
 * Review entries.
 */
package com.fenriria.tripturbo.shared.dto.customer

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so kotlinx.serialization treats each key as optional and
 * decodes a missing key as null.
 */
@Serializable
data class ReviewListResponse(
    val avgRating: Double? = null,
    val description: String? = null,
    val reviewFor: Int? = null,
    val isAbleToReview: Boolean? = null,
    val reviews: List<Review>? = null
) {
    /**
     * Each element of reviews decodes into this class, whose fields are also optional.
     */
    @Serializable
    data class Review(
        val comment: String? = null,
        val dateCreated: String? = null,
        val id: Int? = null,
        val img: String? = null,
        val isTicketVerified: Boolean? = null,
        val isTicketVerifiedDynamic: Boolean? = null,
        val name: String? = null,
        val rating: Double? = null,
        val user: Int? = null
    )
}
