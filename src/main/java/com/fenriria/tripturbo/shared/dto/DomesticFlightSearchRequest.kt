/*
 * Carries the inputs of a domestic flight search in a data class that kotlinx.serialization can
 * encode and decode.
 */
package com.fenriria.tripturbo.shared.dto

import kotlinx.serialization.Serializable

/**
 * Every field is mutable and defaults to null, so a request can be built empty and filled in
 * later.
 */
@Serializable
data class DomesticFlightSearchRequest(
    var adultPassenger: Int? = null,
    var childPassenger: Int?=null,
    var departureDate: String? = null,
    var destinationLocationCode: String? = null,
    var nationality: String? = null,
    var originLoactionCode: String? = null,
    var seatClass: String? = null,
    var returnFlight: Boolean? = null
)
