package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

/**
 * totalResultsWithoutFilters follows the same rule: it may be null but must be present. results
 * defaults to null when absent, so an empty page may arrive as null rather than as an empty list.
 */
@Serializable
data class HotelListResponse(
    val msgType: String,
    val resultsPerPage: Int,
    val results: List<Result>? = null,
    val sort: String? = null,
    val totalResults: Int,
    val totalResultsWithoutFilters: Int?
) {
    /**
     * Each field without a default, including reviews, geoCode and priceCategory, is required. One
     * result missing any of them fails decoding of the whole response.
     */
    @Serializable
    data class Result(
        val accommodationType: String,
        val accommodationTypes: List<String>? = null,
        val address: String,
        val address2: String? = null,
        val amenities: List<String>? = null,
        val badges: List<String>? = null,
        val catalogProductId: Int,
        val chainCode: String? = null,
        val chainName: String,
        val checkoutTime: String,
        val city: String? = null,
        val country: String? = null,
        val currency: String? = null,
        val distanceInM: Double,
        val flags: List<String>? = null,
        val images: List<Image?>? = null,
        val isSelected: Boolean,
        val name: String,
        val nightlyRate: Double,
        val nightlyRateDiscount: Double,
        val nightlyRatePreDiscount: Double,
        val nightlyRateTaxInc: Double,
        val ota: String,
        val otaPropertyId: String,
        val ppnBundle: String,
        val preferred: Boolean,
        val priceCategory: PriceCategory,
        val promoted: Boolean,
        val propertyCategory: Int? = null,
        val qualityLevel: Int,
        val reviews: Reviews,
        val stayType: List<String?>? = null,
        val totalPrice: Double,
        val totalPriceDiscount: Double,
        val totalPricePreDiscount: Double,
        val totalPriceTaxInc: Double,
        val type: String? = null,
        val geoCode: GeoCode,
        val inventory: String? = null,
        val inventoryData: InventoryData? = null
    ) {
        /**
         * Both fields may be absent, and entries in images may themselves be null, so check both
         * before using a url.
         */
        @Serializable
        data class Image(
            var captionTranslated: String? = null,
            var url: String? = null
        )

        /**
         * Every field is optional, so an empty object decodes to all nulls.
         */
        @Serializable
        data class InventoryData(
            var propertyId: Int? = null,
            var propertyName: String? = null,
            var rooms: List<Room?>? = null,
            var translatedPropertyName: String? = null
        ) {
            /**
             * extraBeds, freeBreakfast and freeCancellation are nullable but have no default, so
             * their keys must appear in the JSON even when the value is null. A missing key fails
             * decoding, unlike fields declared with "= null".
             */
            @Serializable
            data class Room(
                val benefits: List<Benefit?>? = null,
                val blockId: String,
                val blockIdBackup: String? = null,
                val cancellationPolicy: CancellationPolicy,
                val dailyRate: List<DailyRate?>? = null,
                val extraBeds: Int?,
                val freeBreakfast: Boolean?,
                val freeCancellation: Boolean?,
                val guests: Int,
                val lowestNightlyRate: Double,
                val lowestNightlyRatePreDiscount: Double,
                val lowestNightlyRateTaxInc: Double,
                val lowestNightlyRateTaxExc: Double,
                val lowestTotalPrice: Double,
                val lowestTotalPricePreDiscount: Double,
                val lowestTotalPriceTaxExc: Double,
                val lowestTotalPriceTaxInc: Double,
                val lowestCancellationFee: Double,
                val lowestAmendmentFee: Double,
                val lowestSurchargeAmount: Double,
                val importantInfo: String? = null,
                val ota: String,
                val otaPropertyType: String? = null,
                val otaRoomId: Int,
                val ratePlanCode: String? = null,
                val roomSizeFrom: String? = null,
                val roomTitle: String,
                val roomTypeId: Int,
                val scrapedTaxPercent: Double,
                val surcharges: List<Surcharge?>? = null,
                val taxBreakdown: List<TaxBreakdown?>? = null,
                val temporaryBlocking: Boolean,
                val numberOfRooms: Int? = null,
                val mappingType:Int? = null
            )
        }
    }

}
