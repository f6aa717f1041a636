package com.fenriria.tripturbo.shared.dto.hotel

import kotlinx.serialization.Serializable

@Serializable
class SearchDetailTrackDTO {
    @Serializable
    class Detail{

        private var rate: Rate? = null

        /**
         * Every field defaults to null, so a missing key decodes to null instead of failing. Count
         * and size fields are kept as text, so callers must parse them.
         */
        @Serializable
        class Info(
            var bedType: String?  = null,
            var gender: String? = null,
            var hotelMasterRoomTypeId: String?  = null,
            var hotelRoomTypeAlternateName: String?  = null,
            var hotelRoomTypePicture: String?  = null,
            var maxExtrabeds: String?  = null,
            var maxInfantInRoom: String? = null,
            var maxOccupancyPerRoom: String? = null,
            var noOfRoom: String?  = null,
            var roomSizeInclTerrace: String?  = null,
            var sharedBathroom: String?=null,
            var sizeOfRoom: String?  = null,
            var standardCaption: String?  = null,
            var standardCaptionTranslated: String?  = null,
            var views: String? = null
        )


        /**
         * Amounts are nullable Doubles, so a missing amount stays null rather than reading as
         * zero. As a data class, two rates with equal fields compare equal.
         */
        @Serializable
        data class DailyRate(
            var date : String? = null,
            var exclusive : Double? = null,
            var fees : Double? = null,
            var inclusive : Double? = null,
            var method : String? = null,
            var tax : Double? = null
        )

    }
}
