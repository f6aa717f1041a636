package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

/**
 * Every field is non-null and has no default, so each key must be present with a non-null value or
 * decoding fails.
 */
@Serializable
data class TrackingDetailResponse(
    var additionalInfo: String,
    var tgWorkFlowId: String,
    var product: Int,
    var productType: String,
    var requestDate : String,
    var updateDate : String,
    var isError : Boolean,
    var messageDetail : String,
    var internalMessage : String,
    var details: Detail
) {
    /**
     * With default Json settings, these nullable fields have no defaults, so each key must still
     * appear, though its value may be null.
     */
    @Serializable
    data class Detail(
        var adults : Int?,
        var airportCode : String?,
        var benefits : List<Benefit>?,
        var cancellationPolicies : CancellationPolicy?,
    ){
        @Serializable
        data class Benefit(
            var benefitName : String? = null,
            var id : Int? = null,
            var translatedBenefitName : String? = null
        )
        /**
         * Every field defaults to null, so any key may be omitted.
         */
        @Serializable
        data class CancellationPolicy(
            var cancellationText : String? = null,
            var code : String? = null,
            var date : List<Date>? = null,
            var parameter : List<Parameter>? = null,
            var translatedCancellationText : String? = null
        )
    }
}
