/*
 * Nested kotlinx.serialization data classes model a hotel pre-check payload: stay details wrap one
 * property, whose rooms carry a rate and surcharges. Every field is a nullable var defaulting to
 * null, so a key missing from the input decodes to null instead of failing.
 */
package com.fenriria.tripturbo.shared.dto.hotel

import kotlinx.serialization.Serializable

@Serializable
data class PreCheckDetailsDTO(
    var precheckDetails: PrecheckDetails? = null
) {
    @Serializable
    data class PrecheckDetails(
        var checkIn: String? = null,
        var checkOut: String? = null,
        var language: String? = null,
        var property: Property? = null,
        var searchId: Long? = null,
        var userCountry: String? = null
    ) {
        @Serializable
        data class Property(
            var propertyId: Int? = null,
            var rooms: List<Room?>? = null
        ) {
            @Serializable
            data class Room(
                var adults: Int? = null,
                var blockId: String? = null,
                var children: Int? = null,
                var count: Int? = null,
                var currency: String? = null,
                var paymentModel: String? = null,
                var rate: Rate? = null,
                var surcharges: List<Surcharge?>? = null
            ) {
                @Serializable
                data class Rate(
                    var inclusive: Double? = null
                )

                @Serializable
                data class Surcharge(
                    var charge: String? = null,
                    var id: Int? = null,
                    var margin: String? = null,
                    var method: String? = null,
                    var name: String? = null,
                    var rate: SearchDetailTrackDTO.Detail.Rate? = null
                )
            }
        }
    }
}
