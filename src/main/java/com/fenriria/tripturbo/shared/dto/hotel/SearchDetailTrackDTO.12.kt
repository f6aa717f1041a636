package com.fenriria.tripturbo.shared.dto.hotel

import kotlinx.serialization.Serializable

@Serializable
class SearchDetailTrackDTO {

    var unique_search_key: String? = null
    var task: String? = null
    var skey: String? = null
    var status: Int? = null
    var message: String? = null
    var result: List<Detail>? = null
    var searchId: String? = null
    var property_fees: Double? = null

    @Serializable
    class Detail {
        /**
         * Private, yet still encoded and decoded by the serializer.
         */
        private var currency: String? = null

        @Serializable
        class TaxBreakDown {
            /**
             * Absent keys decode to these defaults, so a missing value looks the same as an empty
             * name or zero.
             */
            var name: String = ""
            var value: Double = 0.0
            var type: String = ""
        }

        @Serializable
        data class PerRoomPerNightRate(
            var currency: String? = null,
            var exclusive: Double? = null,

            var fees: Double? = null,
            var inclusive: Double? = null,
            var tax: Double? = null
        )

        private var rate: Rate? = null
    }
}
