package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

/**
 * With default Json settings, each key here must be present, even if null; a missing key fails
 * decoding.
 */
@Serializable
data class HotelDetailResponse(
    val data: Filters?
) {
    @Serializable
    data class Filters(
        val searchFilters: InventoryData?
    )

    @Serializable
    data class InventoryData(
        val property: Property?,
    ) {
        @Serializable
        data class Property(
            val room: Room?,
        ) {
            /**
             * In TotalPayment, taxDueSupplier is an Int, so a fractional value for it fails
             * decoding, unlike the Double totals.
             */
            @Serializable
            data class Room(
                val clientTotalPayment: TotalPayment?,
                val ruleId: String?,
                val totalPayment: TotalPayment?
            ) {
                // Payment totals of a room; every field is optional and defaults to null.
                @Serializable
                data class TotalPayment(
                    var estimatedCommission: Double? = null,
                    var exclusive: Double? = null,
                    var fees: Double? = null,
                    var inclusive: Double? = null,
                    var tax: Double? = null,
                    var taxDueSupplier: Int? = null
                )
            }
        }
    }
}
