package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

@Serializable
data class HotelListResponse(
    var meta: Meta? = null,
    var result: List<Result?>? = null
)
{
    /**
     * List elements are nullable, so arrays holding null entries still decode. Callers must skip
     * null items as well as null lists.
     */
    @Serializable
    data class Result(
        var accommodationType: String? = null,
        var address: Address? = null,
        var amenities: List<String?>? = null,
        var bookability: Bookability? = null,
        var cancellationPolicies: CancellationPolicies? = null,
        var categories: List<String?>? = null,
        var chainCode: String? = null,
        var description: String? = null,
        var distance: Distance? = null,
        var geoCodes: GeoCodes? = null,
        var hotelId: String? = null,
        var hotelievId: String? = null,
        var inventoryData: InventoryData? = null,
        var latitude: String? = null,
        var longitude: String? = null,
        var mediaList: MediaList? = null,
        var name: String? = null,
        var preferredSupplier: String? = null,
        var rating: String? = null,
        var stars: Int? = null
    )
    {
        @Serializable
        data class InventoryData(
            var roomResults: List<Room?>? = null
        )
        {
            /**
             * The mixed casing in mealPlanID and policyID must match the incoming keys exactly.
             */
            @Serializable
            data class Room(
                var amenities: List<String?>? = null,
                var amount: Double? = null,
                var amountBeforeTax: Double? = null,
                var currency: String? = null,
                var id: String? = null,
                var maxOccupancy: Int? = null,
                var mealPlan: String? = null,
                var mealPlanCode: String? = null,
                var mealPlanID: Int? = null,
                var mediaList: String? = null,
                var policyCode: String? = null,
                var policyID: String? = null,
                var policyType: String? = null,
                var ratePlanCode: String? = null,
                var roomDescription: String? = null,
                var roomTypeCode: String? = null,
                var supplements: List<Supplement?>? = null,
                var taxBreakdown: List<TaxBreakdown?>? = null,
                var thirdPartyCredential: Boolean? = null
            )
            {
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
                    var typeValue: String? = null
                )
            }
        }
    }
}
