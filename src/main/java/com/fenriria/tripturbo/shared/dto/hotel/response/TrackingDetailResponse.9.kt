package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

/**
 * Every property is nullable with a null default, so a key missing from the payload decodes as
 * null instead of failing. Property names are the JSON keys as written, so renaming one,
 * lastmodifydate included, changes the wire format.
 */
@Serializable
data class TrackingDetailResponse(
    var checkInDate: String? = null,
    var checkOutDate: String? = null,
    var confirmationId: String? = null,
    var hotelRefId: String? = null,
    var hotelTrackingDetails: HotelTrackingDetails? = null,
    var insertDate: String? = null,
    var lastmodifydate: String? = null,
    var orderId: Int? = null,
    var trackingRequestId: String? = null
) {
    /**
     * totalAmountToSupplier is kept as a String, unlike clientMarkup.
     */
    @Serializable
    data class HotelTrackingDetails(
        var clientMarkup: Double? = null,
        var `detail`: Detail? = null,
        var hotelName: String? = null,
        var totalAmountToSupplier: String? = null
    )

    /**
     * dailyRate accepts both a null list and null entries inside the array.
     */
    @Serializable
    data class Detail(
        var dailyRate: List<DailyRate?>? = null,
        var `info`: Info? = null,
        var rate: Rate? = null
    ) {
        @Serializable
        data class DailyRate(
            var date: String? = null,
            var exclusive: Double? = null,
            var fees: Double? = null,
            var inclusive: Double? = null,
            var method: String? = null,
            var tax: Double? = null
        )

        @Serializable
        data class Info(
            var bedType: String? = null,
            var hotelMasterRoomTypeId: String? = null,
            var hotelRoomTypePicture: String? = null,
            var maxExtrabeds: String? = null,
            var maxInfantInRoom: String? = null,
            var maxOccupancyPerRoom: String? = null,
            var noOfRoom: String? = null,
            var roomSizeInclTerrace: String? = null,
            var sharedBathroom: String? = null,
            var sizeOfRoom: String? = null,
            var standardCaption: String? = null,
            var standardCaptionTranslated: String? = null,
            var views: String? = null
        )
    }

}
