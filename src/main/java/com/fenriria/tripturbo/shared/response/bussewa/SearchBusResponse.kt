/*
 * Models a bus search result decoded with kotlinx.serialization: a status code plus trips, each
 * with schedule, price, flags, images and seat entries. Every property is nullable and defaults to
 * null, so a payload lacking any key still decodes, and callers must null-check each field and
 * list element.
 */
package com.fenriria.tripturbo.shared.response.bussewa

import kotlinx.serialization.Serializable

@Serializable
data class SearchBusResponse(
    var status: Int? = null,
    var trips: List<Trip?>? = null,
) {
    /**
     * The trips list holds Trip? elements, so JSON null entries decode without failing.
     */
    @Serializable
    data class Trip(
        var id: String? = null,
        var operator: String? = null,
        var date: String? = null,
        var faceImage: String? = null,
        var busNo: String? = null,
        var busType: String? = null,
        var departureTime: String? = null,
        var shift: String? = null,
        var journeyHour: Int? = null,
        var dateEn: String? = null,
        var lockStatus: Boolean? = null,
        var multiPrice: Boolean? = null,
        var touristFlag: Boolean? = null,
        var inputTypeCode: Int? = null,
        var noOfColumn: Int? = null,
        var rating: Double? = null,
        var imgList: List<String?>? = null,
        var amenities: List<String?>? = null,
        var detailImage: List<String?>? = null,
        var ticketPrice: Double? = null,
        var passengerDetail: List<String?>? = null,
        var seatLayout: List<SeatLayout?>? = null,
        var operatorName: String? = null
    ) {

        /**
         * Seat booking status and booker are kept as raw strings with no parsing or validation.
         */
        @Serializable
        data class SeatLayout(
            var displayName: String? = null,
            var bookingStatus: String? = null,
            var bookedByCustomer: String? = null
        )
    }
}
