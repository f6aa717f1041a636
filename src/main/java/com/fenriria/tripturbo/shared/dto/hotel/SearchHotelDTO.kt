/*
 * Holds hotel search parameters, encodable with both kotlinx.serialization and Java serialization.
 */
package com.fenriria.tripturbo.shared.dto.hotel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * cityId uses the JSON key city_id; language must be present when decoding, while propertyIds may
 * be left out because it defaults to null.
 */
@Serializable
data class SearchHotelDTO(
    var adults: Int?,
    var checkIn: String?,
    var checkOut: String?,
    var children: Int?,
    var childrenAges: List<Int?>?,
    @SerialName("city_id") var cityId: Int?,
    var currency: String?,
    var language: String,
    var rooms: Int?,
    var userCountry: String?,
    var propertyIds: List<Int?>?=null
): java.io.Serializable
