package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

/**
 * data has no default, so a body lacking it fails to decode; errors falls back to null when
 * absent.
 */
@Serializable
data class HotelDetailResponse(
    val data: InventoryData,
    val errors: List<ResponseError>? = null
) {

    /**
     * Capitalized property names are the JSON keys as written; a missing Property list decodes to
     * null, not empty.
     */
    @Serializable
    data class InventoryData(
        val Property: List<Property>? = null,
    ) {

        @Serializable
        data class Property(
            val Room: List<Room>? = null,
        ) {

            @Serializable
            data class Room(
                val TotalPaymentNpr: TotalPaymentNpr? = null,
            ) {

                // The six optional amounts of a room's total payment.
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

        }

    }

}
