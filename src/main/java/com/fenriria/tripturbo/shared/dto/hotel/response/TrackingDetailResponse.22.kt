package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

/**
 * Holds no properties of its own, so on its own it serializes as an empty object; only the nested
 * classes carry data.
 */
@Serializable
class TrackingDetailResponse
{
    // HOTEL DETAILS CLASS:
    // ==========================
    /**
     * Hotel details, with nested description and facility types.
     * */
    @Serializable
    class HotelDetail
    {
        // -------------------------------------- // DESCRIPTION CLASS:
        // ==========================
        /**
         * Description of a hotel:
         *  - overview and snippet
         *  - hotel and record ids
         *  - created, modified and deleted dates
         * */
        @Serializable
        data class Description(
            var dateCreated: String? = null,
            var dateModified: String? = null,
            var deletedDate: String? = null,
            var hotel: Int? = null,
            var id: Int? = null,
            var isDeleted: Boolean? = null,
            var overview: String? = null,
            var snippet: String? = null
        )

        // -------------------------------------- // FACILITY CLASS:
        // ==========================
        /**
         * Facility of a hotel:
         *  - hotel and record ids
         *  - property id, names and group description
         *  - created, modified and deleted dates
         * */
        @Serializable
        class Facility
        {
            // These fields are private with no accessors, so only the generated serializer reads
            // or writes them.
            private var dateCreated : String? = null
            private var dateModified: String? = null
            private var deletedDate : String? = null
            private var hotel       : Int?    = null
            private var id          : Int?    = null
            private var isDeleted   : Boolean? = null
            // Each property name is its JSON key because no SerialName is set, so renaming one
            // changes the wire format.
            private var propertyGroupDescription : String? = null
            private var propertyId : Int?    = null
            private var propertyName: String? = null
            private var propertyTranslatedName: String? = null
        }

        // -------------------------------------- // HOTEL DETAIL FIELDS:
        // ==========================
        /**
         * Hotel detail fields:
         *  - created, modified and deleted dates
         *  - description
         *  - deleted flag
         * */
        private var dateCreated  : String? = null
        private var dateModified: String? = null
        private var deletedDate  : String? = null
        // The null default makes this key optional when decoding; a missing description stays
        // null.
        private var description : Description? = null
        private var isDeleted    : Boolean? = null
    }

}
