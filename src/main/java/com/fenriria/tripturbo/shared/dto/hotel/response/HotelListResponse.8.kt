package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class HotelListResponse {
    @Serializable
    class Result {
        /**
         * Every field is nullable and defaults to null, so each key is optional and a payload
         * missing any of them still decodes.
         */
        @Serializable
        data class Facility(
            @SerialName("dateCreated")
            var dateCreated: String? = null,
            @SerialName("dateModified")
            var dateModified: String? = null,
            @SerialName("deletedDate")
            var deletedDate: String? = null,
            @SerialName("hotel")
            var hotel: Int? = null,
            @SerialName("id")
            var id: Int? = null,
            @SerialName("isDeleted")
            var isDeleted: Boolean? = null,
            @SerialName("propertyGroupDescription")
            var propertyGroupDescription: String? = null,
            @SerialName("propertyId")
            var propertyId: Int? = null,
            @SerialName("propertyName")
            var propertyName: String? = null,
            @SerialName("propertyTranslatedName")
            var propertyTranslatedName: String? = null,
        )

        /**
         * Private properties with backing fields are still serialized, so these keys are read and
         * written though hidden from callers.
         */
        private var dateCreated: String? = null
        private var dateModified: String? = null
        private var deletedDate: String? = null
        private var isDeleted: Boolean? = null

    }
}
