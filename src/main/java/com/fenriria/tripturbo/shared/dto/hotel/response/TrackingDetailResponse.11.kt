package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

@Serializable
data class TrackingDetailResponse(
    val status: String,
    val message: String,
    val data: Detail
) {
    /**
     * Property names match the JSON keys exactly, snake_case included. None have defaults, so any
     * missing key fails decoding.
     */
    @Serializable
    data class Detail(
        val tid: String,
        val payment_status: String,
        val status: String,
        val tracking_info: Info
    ) {
        /**
         * Every field defaults to null, so a tracking_info object missing any of these keys still
         * decodes; numeric values arrive as strings.
         */
        @Serializable
        data class Info(
            val bedType: String? = null,
            val hotelMasterRoomTypeId: String? = null,
            val hotelRoomTypePicture: String? = null,
            val maxExtrabeds: String? = null,
            val maxInfantInRoom: String? = null,
            val maxOccupancyPerRoom: String? = null,
            val noOfRoom: String? = null,
            val roomSizeInclTerrace: String? = null,
            val sharedBathroom: String? = null,
            val sizeOfRoom: String? = null,
            val standardCaption: String? = null,
            val standardCaptionTranslated: String? = null,
            val views: String? = null
        )
    }
}
