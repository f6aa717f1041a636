package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization treats each key as optional, and a
 * response that omits any of them still decodes.
 */
@Serializable
data class HotelListResponse(
    var results: List<Result>? = null,

    var pricingMode: PricingModeResponse? = null,
) {

    @Serializable
    data class Result(
        var featuredImages: List<FeaturedImage>? = null,
        var inventoryData: List<InventoryData>? = null,
        var location: Location? = null,
        var overview: Overview? = null,
    ) {

        @Serializable
        data class InventoryData(
            var detailId: String? = "",
            var rooms: List<Room>? = null,
        ) {

            @Serializable
            data class Room(
                var downPayment: Double? = null,
                var paymentDueDate: String? = null,
                var roomId: Int = 0,
                var totalPayment: TotalPayment? = null,
                var totalPrice: Double? = null,
            ) {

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
