/*
 * Serializable model of one page of a paged city list, where every field is nullable and defaults
 * to null.
 */
package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CitiesListResponse (
    val currentPage: Int? = null,
    val next: String? = null,
    val pageSize: Int? = null,
    val previous: String? = null,
    @SerialName("results")
    val citiesList: List<CityListResult>? = null,
    val totalObjects: Int? = null,
    val totalPages: Int? = null
)
