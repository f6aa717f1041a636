/*
 * Holds one page of a paged activity listing for kotlinx.serialization, where page counters and
 * next/previous links wrap a Results object carrying the activities and image strings.
 */
package com.fenriria.tripturbo.shared.dto.customer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable with a null default, so a JSON object missing any key still decodes
 * and leaves that property null.
 */
@Serializable
data class PagingActivitiesByCities(
    var currentPage: Int? = null,
    var next: String? = null,
    var pageSize: Int? = null,
    var previous: String? = null,
    var results: Results? = null,
    var totalObjects: Int? = null,
    var totalPages: Int? = null
) {
    @Serializable
    data class Results(
        var data: List<TTActivity>? = null,
        var images: ArrayList<String>? = null,
    ) {
        @Serializable
        data class TTActivity(
            var detail: String? = null,
            var district: String? = null,
            var id: Int? = null,
            var name: String? = null,
            var startingPrice: Double? = null,
            var schedule: String? = null,
            var serviceName: List<String>?=null,
            @SerialName("sServiceName")
            var service: String? = null,
            var thumbnail: String? = null,
            var averageRating: Double? = null,
            var totalReviews: Int? = null,
            @SerialName("discountedStartingPrice")
            var discountedPrice: Int? = null
        )
    }
}
