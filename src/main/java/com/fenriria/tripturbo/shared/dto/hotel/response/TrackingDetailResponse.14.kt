package com.fenriria.tripturbo.shared.dto.hotel.response

import com.fenriria.tripturbo.shared.dto.hotel.SearchDetailTrackDTO
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so kotlinx.serialization decodes payloads that omit any key,
 * and by default leaves null-valued fields out when encoding.
 */
@Serializable
class TrackingDetailResponse {

    @Serializable
    class Detail {

        var memo: String? = null

        var code: String? = null

        var termPolicy: String? = null

        var planDetail: String? = null

        var rate: Rate? = null

        var rateId: String? = null

        var mandatoryTax: String? = null

        var supplierId: Int? = null

        var planId: String? = null

        var promoText: String? = null
        /**
         * Null means the key was absent, while an empty list means an empty array was sent.
         */
        var surcharges: List<Surcharge>? = null
        var planNotes: String? = null

        var isStar: Boolean? = null

        var props: String? = null
        var rphId: String? = null

        // Surcharge fields of a tracked rate; every field is optional.
        @Serializable
        data class Surcharge(
            var charge: String? = null,
            var id: Int? = null,
            var margin: String? = null,
            var method: String? = null,
            var name: String? = null,
            var rate: SearchDetailTrackDTO.Detail.Rate? = null,
            var rateNpr: SearchDetailTrackDTO.Detail.RateNpr? = null
        )
    }

}
