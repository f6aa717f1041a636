package com.fenriria.tripturbo.shared.dto.hotel.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so a key missing from the JSON decodes to null
 * instead of failing. Callers must check each field.
 */
@Serializable
data class HotelListResponse(
    val count: Int? = null,
    val offset: Int? = null,
    val requestId: String? = null,
    val result: List<Result>? = null,
    val searchId: String? = null,
    val success: Boolean? = null,
) {

    @Serializable
    data class Result(
    @SerializedName("INVENTORY")
        val inventory: List<InventoryData>?= null,
    val giataHotelId: String? = null,
    val hotelId: String? = null,
    val ip: String? = null,
    val suppliers: List<String>? = null,
    val tid: String? = null,
    val uiq: String? = null,
) {
    /**
     * Amounts such as rate, totalRate and taxesTotal stay strings, so a blank or malformed amount
     * is not rejected during decoding. rooms may also hold null entries.
     */
    @Serializable
    data class InventoryData(
        val bedType: String? = null,
        val benefits: List<Benefit>? = null,
        val bpfPromotions: Boolean? = null,
        val currency: String? = null,
        val offerCategory: String? = null,
        val promotionCode: String? = null,
        val promotionFinderActive: Boolean? = null,
        val rate: String? = null,
        val rateCode: String? = null,
        val rateCodeName: String? = null,
        val rateId: Int? = null,
        val rateName: String? = null,
        val rateOrigin: String? = null,
        val ratePlanCode: String? = null,
        val ratePlanCodeTranslated: String? = null,
        val ratePlanName: String? = null,
        val ratePlanNameTranslated: String? = null,
        val ratePromotionName: String? = null,
        val resultSetId: String? = null,
        val rooms: List<Room?>? = null,
        val subANNL: List<SubANNL>? = null,
        val subCON: List<SubCON>? = null,
        val subFDM: SubFDM? = null,
        val taxes: TaxX? = null,
        val taxesTotal: String? = null,
        val totalRate: String? = null,
        val totalRateTranslated: String? = null
    ) {
        /**
         * dueNow is likewise a string amount left unparsed here.
         */
        @Serializable
        data class Room(
            val cancellationPolicies: List<CancellationPolicy>? = null,
            val dueNow: String? = null,
            val extraBeds: Int? = null,
            val occAdult: Int? = null,
            val occChildfree: Int? = null,
            val occChildren: Int? = null,
            val occTotal: Int? = null,
            val rateKey: String? = null,
            val roomCode: String? = null,
            val roomName: String? = null,
            val roomNumber: Int? = null,
            val translatedRoomName: String? = null
        ) {

            @Serializable
            data class Benefit(
                var benefitName: String? = null,
                var id: Int? = null,
                var translatedBenefitName: String? = null
            )

            /**
             * Both the date and parameter lists may contain null elements.
             */
            @Serializable
            data class CancellationPolicy(
                var cancellationText: String? = null,
                var code: String? = null,
                var date: List<Date?>? = null,
                var parameter: List<Parameter?>? = null,
                var translatedCancellationText: String? = null
            )

        }

    }

}
}
