/*
 * Maps a sector's code and name to and from JSON under capitalized keys.
 */
package com.fenriria.tripturbo.shared.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Null defaults let either key be absent when decoding.
 */
@Serializable
data class FlightSector(
    @SerialName("SectorCode") var sectorCode: String? = null,
    @SerialName("SectorName") var sectorName: String? = null
)
