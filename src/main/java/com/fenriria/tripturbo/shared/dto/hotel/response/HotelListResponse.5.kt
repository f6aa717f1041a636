package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

/**
 * Both hotel lists may be absent and decode as null, but pageIndex and lastPage have no defaults
 * and must be present.
 */
@Serializable
data class HotelListResponse(
    val hotels: List<Hotels>? = null,
    val futureHotels: List<Hotels>? = null,
    val pageIndex: Int,
    val lastPage: Int,
) {
    /**
     * checkIn, checkOut and address have no defaults, so decoding fails when any is missing.
     */
    @Serializable
    data class Result(
        val checkOut: String,
        val checkIn: String,
        val address: Addresse,
    ) {
        /** Address lines and postal code; every field is optional. */
        @Serializable
        data class Addresse(
            var addressLine1: String? = null,
            var addressLine2: String? = null,
            var postalCode: String? = null,
        )
    }
}
