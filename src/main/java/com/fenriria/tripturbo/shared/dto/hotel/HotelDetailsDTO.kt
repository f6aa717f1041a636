/*
 * Carries hotel details request parameters, which both kotlinx.serialization and Java
 * serialization can handle.
 */
package com.fenriria.tripturbo.shared.dto.hotel

import kotlinx.serialization.Serializable

/**
 * All fields default to null, so any subset of them may be set.
 */
@Serializable
data class HotelDetailsDTO(
    var adults: Int? = null,
    var checkIn: String? = null,
    var checkOut: String? = null,
    var children: Int? = null,
    var childrenAges: List<Int?>? = null,
    var currency: String? = null,
    var language: String? = null,
    var propertyIds: List<Int?>? = null,
    var rooms: Int? = null,
    var userCountry: String? = null
) : java.io.Serializable
