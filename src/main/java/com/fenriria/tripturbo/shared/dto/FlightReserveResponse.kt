/*
 * Models a flight reservation reply for kotlinx.serialization, with one reservation detail that
 * holds a list of per-flight PNR entries.
 */
package com.fenriria.tripturbo.shared.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a reply that lacks a key still decodes and leaves that field
 * null.
 */
@Serializable
data class FlightReserveResponse(

    @SerialName("ReservationDetail")
    var reservationDetail: ReservationDetail? = null

) {

    @Serializable
    data class ReservationDetail(

        @SerialName("PNRDetail")
        var pNRDetail: List<PNRDetail>? = null,

    ) {

        /**
         * All six fields are kept as raw strings, so decoding checks no format.
         */
        @Serializable
        data class PNRDetail(

            @SerialName("AirlineID")
            var airlineID: String? = null,

            @SerialName("FlightId")
            var flightId: String? = null,

            @SerialName("PNRNO")
            var pNRNO: String? = null,

            @SerialName("ReservationStatus")
            var reservationStatus: String? = null,

            @SerialName("TTLDate")
            var tTLDate: String? = null,

            @SerialName("TTLTime")
            var tTLTime: String? = null,

            )
    }
}
