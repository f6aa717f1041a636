package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

@Serializable
class HotelDetailResponse(
    var target: String,
) {
    /**
     * Nested rather than inner, so HotelData decodes on its own and never holds a target value.
     */
    @Serializable
    class HotelData {
        /**
         * Every field defaults to null, so JSON that omits these keys still decodes.
         */
        var dateCreated: String? = null
        var dateModified: String? = null
        var deletedDate: String? = null

        var isDeleted: Boolean? = null


        @Serializable
        data class Facility (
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
    }
}
