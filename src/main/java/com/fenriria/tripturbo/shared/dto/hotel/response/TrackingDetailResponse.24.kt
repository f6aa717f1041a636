package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

@Serializable
class TrackingDetailResponse {
    /**
     * Private properties are still read and written by kotlinx.serialization, and the null default
     * lets this key be missing from the input.
     */
    private var requestData: RequestData? = null

    @Serializable
    class RequestData(
        private var adults: Int? = null,
        private var checkIn: String? = null,
        private var checkOut: String? = null,
        private var children: Int? = null,
        private var childrenAges: List<Int?>? = null,
        private var currency: String? = null,
        private var language: String? = null,
        private var rooms: Int? = null,
        private var userCountry: String? = null,
        private var searchId: Long? = null,
        private var propertyId: List<String?>? = null
    )

    @Serializable
    class HotelDetail {
        private var description: String? = null
        /**
         * List elements here are non-null, so a null entry in the facilities or images array fails
         * decoding, unlike childrenAges and propertyId.
         */
        private var facilities: List<Facility>? = null
        private var images: List<Image>? = null

        @Serializable
        class Facility(
            var dateCreated: String? = null,
            var dateModified: String? = null,
            var deletedDate: String? = null,
            var hotel: Int? = null,
            var id: Int? = null,
            var isDeleted: Boolean? = null,
            var propertyGroupDescription: String? = null,
            var propertyId: Int? = null,
            var propertyName: String? = null,
            var propertyTranslatedName: String? = null
        )

        @Serializable
        data class Image(
            var captionTranslated: String? = null,
            var url: String? = null
        )
    }
}
