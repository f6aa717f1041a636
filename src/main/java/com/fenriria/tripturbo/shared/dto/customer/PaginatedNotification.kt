/*
 * One page of notifications decoded with kotlinx.serialization: paging fields alongside a list of
 * Result entries. Every property defaults to null except results, which has no default.
 */
package com.fenriria.tripturbo.shared.dto.customer

import kotlinx.serialization.Serializable

@Serializable
data class PaginatedNotification(
    val currentPage: Int? = null,
    val next: String? = null,
    val pageSize: Int? = null,
    val previous: String? = null,
    val results: List<Result>?,
    val totalObjects: Int? = null,
    val totalPages: Int? = null
) {
    /**
     * Each field is nullable and defaults to null, and dateCreated and extraData stay plain
     * strings.
     */
    @Serializable
    data class Result(
        val id: Int? = null,
        val dateCreated: String? = null,
        val type: String? = null,
        val title: String? = null,
        val content: String? = null,
        val extraData: String? = null,
        val image: String? = null,
        val sender: String? = null
    )
}
