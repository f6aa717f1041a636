package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so each key is optional: a missing key decodes to null instead
 * of failing. List elements are nullable too, so null entries in JSON arrays are kept.
 */
@Serializable
data class HotelListResponse(
    var currentOffset: Int? = null,
    var errors: Errors? = null,
    var hasMoreHotels: Boolean? = null,
    var nextOffset: Int? = null,
    var result: Result? = null,
    var retrievedHotelCount: Int? = null
) {
    /**
     * The empty companion lets extension members be declared on HotelListResponse.Companion.
     */
    companion object

    @Serializable
    data class Result(
        var amenities: List<Amenitie?>? = null,
        var description: Description? = null,
        var inventoryData: List<InventoryData?>? = null
    ) {
        companion object

        @Serializable
        data class InventoryData(
            var currencyDetails: CurrencyDetails? = null,
            var customerRating: Double? = null,
            var location: Location? = null,
            var rooms: List<Room?>? = null
        ) {
            companion object

            /**
             * promotionDetails is a MutableList, so entries can be changed after decoding.
             */
            @Serializable
            data class Room(
                var promotionDetails: MutableList<PromotionDetail?>? = null,
            ) {
                companion object

                @Serializable
                data class PromotionDetail(
                    var codeEligible: Boolean? = null,
                    var description: String? = null,
                    var promotionId: Int? = null,
                    var savingAmount: Double? = null,
                    var supplierPromoTypeDescription: String? = null,
                    var supplierPromoTypeId: Int? = null
                ) {
                    companion object
                }
            }
        }
    }
}
