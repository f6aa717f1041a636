/*
 * Serializable data classes for one page of a paged listing: page links and counts, then a Results
 * holder with image strings and a list of Activity entries. Every property is nullable and
 * defaults to null, so absent fields decode to null instead of failing.
 */
package com.fenriria.tripturbo.shared.dto

import kotlinx.serialization.Serializable

@Serializable
data class ServicesListResponse(
    var next: String? = null,
    var previous: String? = null,
    var currentPage: Int? = null,
    var pageSize: Int? = null,
    var totalPages: Int? = null,
    var totalObjects: Int? = null,
    var results: Results? = null
) {
    @Serializable
    data class Results(
        var images: List<String?>? = null,
        var data: List<Activity>? = null
    ) {
        /**
         * One listing entry; nothing here checks ratings, counts or prices for range or
         * consistency.
         */
        @Serializable
        data class Activity(
            var id: Int? = null,
            var averageRating: Double? = null,
            var totalReviews: Double? = null,
            var startingPrice: Double? = null,
            var discountedStartingPrice: Double? = null,
            var name: String? = null,
            var detail: String? = null,
            var district: String? = null,
            var serviceName: List<String?>? = null,
            var sServiceName: String? = null,
            var thumbnail: String? = null,
            var schedule: String? = null
        )
    }
}
