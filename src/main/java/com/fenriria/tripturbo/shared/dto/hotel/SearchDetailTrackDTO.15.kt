package com.fenriria.tripturbo.shared.dto.hotel

import kotlinx.serialization.Serializable

/**
 * Decoding fails if detail is absent, while a missing messages key yields an empty list.
 */
@Serializable
class SearchDetailTrackDTO(
    var messages: List<String> = listOf(),
    var detail: Detail
){
    /**
     * Only totalFlightCharge and slokaServiceCharge may be absent when decoding; they then read as
     * 0.0.
     */
    @Serializable
    class Detail(
        val originalCurrency: String,
        val originalRate: Double,
        val originalTax: Double,
        val rateNpr: RateNpr,
        val suratDib: Double,
        var totalFlightCharge:Double = 0.0,
        var slokaServiceCharge: Double = 0.0
    ){
        // Rate values in NPR; every field is optional and defaults to null.
        @Serializable
        data class RateNpr(
            var currency: String? = null,
            var exclusive: Double? = null,
            var fees: Double? = null,
            var inclusive: Double? = null,
            var method: String? = null,
            var tax: Double? = null
        )
    }
}
