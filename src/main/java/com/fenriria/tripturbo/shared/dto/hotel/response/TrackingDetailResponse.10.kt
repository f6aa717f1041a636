package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization accepts JSON missing any key, leaving
 * detail null and the times empty. Detail.address is non-null, so an explicit null there fails
 * decoding. No property here holds Info or Rateinfo, so decoding this response never fills them.
 */
@Serializable
class TrackingDetailResponse(
    var detail: Detail?=null,
    var hotelCheckinTime: String?="",
    var hotelCheckoutTime: String?="",
) {
    // ----------- Detail ------------------------------------------------
    @Serializable
    class Detail(
        var address: String="",
        var emergencyHelpline: String?="",
        var propertyEmail: String?="",
        var hotelSqLatitude: String?="",
        var hotelSqLongitude: String?="",
        var hotelName: String?="",
        var hotelLogo: String?="",

    ) {

            // ----------- Info ------------------------------------------------
            // Room details of the tracked hotel booking.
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
                var views: String? = null,
            )
    }
    // ----------- Rateinfo ------------------------------------------------
    @Serializable
    class Rateinfo(
        var totalRate:String,
        var currency: String?="",
    )

}
