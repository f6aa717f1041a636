/*
 * Carries a service's provider details, location, rating summary and images as a
 * kotlinx-serializable object, and every field defaults to null so keys missing from the input
 * decode as null.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider

import kotlinx.serialization.Serializable

@Serializable
data class ServiceAndProviderDetailResponse(
    var id: Int? = null,
    var serviceId: Int? = null,
    var latitude: Double? = null,
    var longtitude: Double? = null,
    var ofService: String? = null,
    var onboardingFinished: Boolean? = null,
    var serviceHighlights: String? = null,
    var serviceProvider: String? = null,
    var serviceProviderDetail: String? = null,
    var spSchedule: String? = null,
    var address: String? = null,
    var termsAndCondition: String? = null,
    var reviewDescription: String? = null,
    var avgRating: Double? = null,
    var totReviews: Int? = null,
    var images: List<Image>? = null,
) {
    /**
     * Each images entry wraps one nullable string, so the list and each item can be null
     * independently.
     */
    @Serializable
    data class Image(
        var image: String? = null,
    )
}
