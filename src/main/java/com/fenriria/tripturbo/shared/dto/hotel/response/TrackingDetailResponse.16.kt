package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

/**
 * Holds no properties of its own and serializes as an empty object. The nested types carry the
 * data.
 */
@Serializable
class TrackingDetailResponse {


    @Serializable
    class Detail {


        /**
         * Every field defaults to null, so a payload missing any key still decodes, leaving that
         * field null.
         */
        @Serializable
        data class TotalPaymentNpr(
            var estimatedCommission: Double? = null,
            var exclusive: Double? = null,
            var fees: Double? = null,
            var inclusive: Double? = null,
            var tax: Double? = null,
            var taxDueSupplier: Double? = null
        )
    }


    /**
     * Coordinates, ratings and dates are kept as strings, so callers must do any numeric or date
     * parsing. Missing keys decode to null.
     */
    @Serializable
    data class HotelDetail(
        var accommodationType: String? = null,
        var addresses: List<Addresse?>? = null,
        var agodaPreferred: Boolean? = null,
        var childAndExtraBedPolicy: ChildAndExtraBedPolicy? = null,
        var cityId: Int? = null,
        var continentId: Int? = null,
        var countryId: Int? = null,
        var dateCreated: String? = null,
        var dateModified: String? = null,
        var deletedDate: String? = null,
        var description: Description? = null,
        var facilities: List<Facility?>? = null,
        var hotelId: Int? = null,
        var images: List<Image?>? = null,
        var isDeleted: Boolean? = null,
        var latitude: String? = null,
        var longitude: String? = null,
        var nationalityRestrictions: String? = null,
        var numberOfReviews: Int? = null,
        var ratingAverage: String? = null,
        var remark: String? = null,
        var singleRoomProperty: Boolean? = null,
        var starRating: String? = null,
        var translatedName: String? = null
    )
}
