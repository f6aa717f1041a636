package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every field defaults to null, so a missing key decodes to null instead of failing the whole
 * response. List elements are nullable too, so callers must skip null entries. hotelData stays a
 * raw JsonElement, so any JSON shape is accepted here and must be parsed by the caller.
 */
@Serializable
data class HotelListResponse(
    val result: List<Result>? = null,
) {
    // -------------------------------------------------------------------------
    // Result
    // -------------------------------------------------------------------------
    @Serializable
    data class Result(
        val count: Int? = null,
        val hotelData: JsonElement? = null,
        val inventoryData: List<InventoryData?>? = null,
        val resultCount: Int? = null,
    ) {
        // ---------------------------------------------------------------------
        // InventoryData
        // ---------------------------------------------------------------------
        @Serializable
        data class InventoryData(
            val `data`: String? = null,
            val rooms: List<Room?>? = null,
        ) {
            // -----------------------------------------------------------------
            // Room
            // -----------------------------------------------------------------
            @Serializable
            data class Room(
                val boardNote: String? = null,
                val cancellationPolicies: List<CancellationPolicy?>? = null,
            ) {
                // -------------------------------------------------------------
                // CancellationPolicy
                // -------------------------------------------------------------
                @Serializable
                data class CancellationPolicy(
                    val cancellationText: String? = null,
                    val code: String? = null,
                    val date: List<Date?>? = null,
                    val parameter: List<Parameter?>? = null,
                    val translatedCancellationText: String? = null,
                )
            }
        }
    }

    // -------------------------------------------------------------------------
    // Reusable nested classes
    // -------------------------------------------------------------------------
    @Serializable
    data class Date(
        val endDate: String? = null,
        val startDate: String? = null,
    )

    /**
     * numericID is an Int, so a fractional or out-of-range number in that field fails decoding of
     * the entire response, not just this entry.
     */
    @Serializable
    data class Parameter(
        val alphaID: String? = null,
        val numericID: Int? = null,
        val value: String? = null,
    )
}
