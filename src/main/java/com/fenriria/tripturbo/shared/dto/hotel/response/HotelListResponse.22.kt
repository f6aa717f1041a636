package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a key missing from the payload decodes to null instead of
 * failing.
 */
@Serializable
class HotelListResponse(
    private val room: Result.InventoryData.Room? = null,
) {
    @Serializable
    class Result {
        private var allowPrepay: Boolean? = null
        private var cityId: Int? = null
        private var hotelCode: String? = null
        private var clientContracts: ClientContracts? = null
        /**
         * Elements are nullable, so arrays holding null entries still decode; readers must skip
         * null items.
         */
        private val inventoryData: ArrayList<InventoryData?>? = null

        @Serializable
        class InventoryData(
            private val room: ArrayList<Room?>? = null
        ) {
            @Serializable
            class Room {
                private var blockId: String? = null
                private var board: String? = null
                private var hotelId: Int? = null
                private var inventoryCount: Int? = null
                private var inventoryId: Int? = null
                private var isRateChanged: Boolean? = null
                private var searchId: String? = null
                private var rate: Rate? = null
                private val surcharges: ArrayList<Surcharge?>? = null

                /**
                 * Serial names fix the JSON keys, so renaming these properties keeps the wire
                 * format. Other classes here use property names as keys.
                 */
                @Serializable
                data class Rate(
                    @SerialName("currency")
                    var currency: String? = null,
                    @SerialName("exclusive")
                    var exclusive: Double? = null,
                    @SerialName("fees")
                    var fees: Double? = null,
                    @SerialName("inclusive")
                    var inclusive: Double? = null,
                    @SerialName("method")
                    var method: String? = null,
                    @SerialName("tax")
                    var tax: Double? = null
                )

                /**
                 * Reuses Room.Rate, so changing Rate also changes this rate's shape.
                 */
                @Serializable
                class Surcharge(
                    var charge: String? = null,
                    var id: Int? = null,
                    var margin: String? = null,
                    var method: String? = null,
                    var name: String? = null,
                    var rate: Rate? = null
                )
            }
        }
    }
}
