/*
 * Serializable city entry whose id, name and page size are all nullable and default to null.
 */
package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

@Serializable
data class CityListResult(
    val cityId: Int? = null,
    val cityName: String? = null,
    val pageSize: Int? = null
)
