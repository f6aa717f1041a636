package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

@Serializable
data class TrackingDetailResponse(
    var code: String,
    var message: String,
    var responseData: ResponseData
) {
    /**
     * All three fields are required, so a response without responseData content cannot decode.
     */
    @Serializable
    data class ResponseData(
        var firList: List<Firlist>,
        var hotelDetail: HotelDetail,
        var orderStatus: OrderStatus
    )

    /**
     * Fields without a default must be present in the JSON with a non-null value, or decoding
     * fails; the nullable ones fall back to null when their key is absent.
     */
    @Serializable
    data class HotelDetail(
        var addressLine1: String,
        var addressLine2: String,
        var city: String,
        var country: String,
        var dateCreated: String? = null,
        var dateModified: String? = null,
        var deletedDate: String? = null,
        var email: String,
        var facility: List<Facility>,
        var isDeleted: Boolean? = null,
        var policy: String,
        var postCode: String,
        var rating: Int? = null,
        var state: String,
        var telNo: String
    ) {
        /**
         * Every property here is nullable with a default, so even an empty object decodes into a
         * Facility.
         */
        @Serializable
        data class Facility(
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
