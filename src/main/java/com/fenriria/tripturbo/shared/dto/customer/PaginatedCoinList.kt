/*
 * Serializable page of coin records holding page position, previous and next links, totals and
 * nested Result entries; every field is nullable.
 */
package com.fenriria.tripturbo.shared.dto.customer

import kotlinx.serialization.Serializable

@Serializable
data class PaginatedCoinList(
    val currentPage: Int?,
    val next: String?,
    val pageSize: Int?,
    val previous: String?,
    val results: List<Result>?,
    val totalObjects: Int?,
    val totalPages: Int?
) {
    /**
     * One coin entry; amount and creation date stay strings, so callers must parse them.
     */
    @Serializable
    data class Result(
        val coinAmount: String?,
        val dateCreated: String?,
        val givenFor: String?,
        val id: Int?,
        val ofUser: Int?,
        val status: String?
    )
}
