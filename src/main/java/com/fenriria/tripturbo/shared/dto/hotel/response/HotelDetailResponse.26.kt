package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so kotlinx.serialization can decode a response that omits any key.
 * Missing lists become empty rather than null. The properties list sits at top level even though
 * its element type is nested in InventoryData.
 */
@Serializable
data class HotelDetailResponse(
    var code: Int = 0,
    var message: String = "",
    var inventoryData: InventoryData? = null,
    var properties: List<InventoryData.Property> = listOf(),
) {
    /**
     * All fields default to null, so an absent count stays distinguishable from an explicit 0.
     */
    @Serializable
    data class InventoryData(
        var imageUrl: String? = null,
        var checkInDate: String? = null,
        var checkOutDate: String? = null,
        var originalAdultCount: Int? = null,
        var originalChildCount: Int? = null,
        var halfBoardAvailable: Boolean? = null,
        var mealPlan: String? = null,
    ) {
        @Serializable
        data class Property(
            var id: String? = null,
            var name: String? = null,
            var description: String? = null,
            var rooms: List<Room> = listOf(),

            ) {
            @Serializable
            data class Room(
                var virtualRoomId: String? = null,
                var rateId: String? = null,
                var rateCode: String? = null,
                var description: String? = null,
                var rateNameDescription: String? = null,
            ) {

                @Serializable
                data class TaxBreakdown(
                    var amount: Double? = null,
                    var base: String? = null,
                    var currency: String? = null,
                    var id: String? = null,
                    var method: String? = null,
                    var percent: Double? = null,
                    var taxDescription: String? = null,
                    var taxable: String? = null,
                    var translatedTaxDescription: String? = null,
                    var typeValue: String? = null,
                )
            }
        }
    }
}
