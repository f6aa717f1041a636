/*
 * Models one page of popular places for kotlinx.serialization: paging counts, next and previous
 * strings, and a list of place entries.
 */
package com.fenriria.tripturbo.shared.dto.customer

import kotlinx.serialization.Serializable

@Serializable
data class PagingPopularPlace(
    var currentPage: Int? = null,
    var next: String? = null,
    var pageSize: Int? = null,
    var previous: String? = null,
    var results: List<Result>? = null,
    var totalObjects: Int? = null,
    var totalPages: Int? = null
) {
    /**
     * Every field defaults to null, here and above, so absent keys decode as null instead of
     * failing.
     */
    @Serializable
    data class Result(
        var description: String? = null,
        var id: Int? = null,
        var name: String? = null,
        var thumbnail: String? = null,
        var priority: Int? = null
    )
}
