/*
 * Holds the outbound and return flight IDs for a reservation, serialized as JSON.
 */
package com.fenriria.tripturbo.shared.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Null defaults let decoding succeed when either key is missing.
 */
@Serializable
data class FlightReserveRequest(
    @SerialName("flight_id") var flightId: String? = null,
    @SerialName("return_flight_id") var returnFlightId: String? = null
)
