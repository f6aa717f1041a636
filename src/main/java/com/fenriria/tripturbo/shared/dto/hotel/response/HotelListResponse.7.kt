package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

@Serializable
data class HotelListResponse(
    private var results: Result? = null,
) {
    @Serializable
    class Result {

        /**
         * kotlinx.serialization still decodes private backing-field properties, so these keys are
         * read but stay hidden outside this class.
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

        @Serializable
        class Facility {
            private var dateCreated: String? = null
            private var dateModified: String? = null
            private var deletedDate: String? = null
            private var hotel: Int? = null
            private var id: Int? = null
            private var isDeleted: Boolean? = null
            /**
             * Only these four fields are readable outside Facility.
             */
            var propertyGroupDescription: String? = null
            var propertyId: Int? = null
            var propertyName: String? = null
            var propertyTranslatedName: String? = null
        }
    }
}
