package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

// Hotel detail response, nested down to CancellationPolicy, which holds the
// cancellation text, code, dates, parameters and translated text of a room's
// cancellation policy.
@Serializable
class HotelDetailResponse(
    val inventoryData: InventoryData? = null, val responseStatus: ResponseStatus? = null
) {
    /**
     * Every field defaults to null, so a response missing any key still decodes instead of
     * throwing.
     */
    @Serializable
    class ResponseStatus(val endTime: String? = null, val status: String? = null)

    @Serializable
    class InventoryData(val Property: List<Property?>? = null) {

        @Serializable
        class Property(
            val presentationData: PresentationData? = null, val room: List<Room?>? = null
        ) {

            @Serializable
            class Room(
                val cancellationPolicies: CancellationPolicies? = null
            ) {
                @Serializable
                class CancellationPolicies(val CancellationPolicy: List<CancellationPolicy>? = null)

                @Serializable
                data class CancellationPolicy(
                    val cancellationText: String? = null,
                    val code: String? = null,
                    val date: List<Date?>? = null,
                    val parameter: List<Parameter?>? = null,
                    val translatedCancellationText: String? = null
                )

            }

        }
    }
}
