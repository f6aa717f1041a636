package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

@Serializable
class HotelDetailResponse {

    @Serializable
    class HotelData {

        /**
         * Every field defaults to null, so a payload that omits any key still decodes;
         * kotlinx.serialization reads and writes these fields even though they are private.
         */
        private var dateCreated: String? = null
        private var dateModified: String? = null
        private var deletedDate: String? = null
        private var description: Description? = null
        private var isDeleted: Boolean? = null

        @Serializable
        data class Description(
            var dateCreated: String? = null,
            var dateModified: String? = null,
            var deletedDate: String? = null,
            var hotel: Int? = null,
            var id: Int? = null,
            var isDeleted: Boolean? = null,
            var overview: String? = null,
            var snippet: String? = null,
        )

        /**
         * Each parameter has a null default, so a facility entry with only some keys present still
         * decodes.
         */
        @Serializable
        class Facility(
            private var dateCreated:String? = null,
            private var dateModified:String? = null,
            private var deletedDate:String? = null,
            private var hotel:Int? = null,
            private var id:Int? = null,
            private var isDeleted:Boolean? = null,
            private var propertyGroupDescription:String? = null,
            private var propertyId:Int? = null,
            private var propertyName:String? = null,
            private var propertyTranslatedName:String? = null,
        )

    }




}
