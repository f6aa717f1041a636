package com.fenriria.tripturbo.shared.dto.hotel

import kotlinx.serialization.Serializable

@Serializable
class SearchDetailTrackDTO {

    @Serializable
    class Detail {

        /**
         * Amounts are nullable Doubles with null defaults, so absent keys decode without error.
         */
        @Serializable
        data class TotalPaymentNPR(
            var estimatedCommission: Double? = null,
            var exclusive: Double? = null,
            var fees: Double? = null,
            var inclusive: Double? = null,
            var tax: Double? = null,
            var taxDueSupplier: Double? = null
        )

    }

    /**
     * Every field has a null default, so kotlinx.serialization accepts payloads missing any key;
     * callers must null-check each value, including elements of the lists.
     */
    @Serializable
    data class RequestData(
        var adults: Int? = null,
        var checkIn: String? = null,
        var checkOut: String? = null,
        var children: Int? = null,
        var childrenAges: List<Int?>? = null,
        var currency: String? = null,
        var language: String? = null,
        var rooms: Int? = null,
        var userCountry: String? = null,
        var searchId: Long? = null,
        var propertyId: List<Int?>? = null
    )

}
