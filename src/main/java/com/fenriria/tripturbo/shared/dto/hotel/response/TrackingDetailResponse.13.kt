package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Holds no properties of its own, so it serializes as an empty object and only groups the nested
 * types.
 */
@Serializable
class TrackingDetailResponse {

    /**
     * Since rate defaults to null, JSON without a "rate" key still decodes.
     */
    @Serializable
    class Detail(
        @SerialName("rate") private var rate: Rate? = null,
    ) {
        // Rate amounts of a tracked detail; every field is optional.
        @Serializable
        data class Rate(
            @SerialName("currency") var currency: String? = null,
            @SerialName("exclusive") var exclusive: Double? = null,
            @SerialName("fees") var fees: Double? = null,
            @SerialName("inclusive") var inclusive: Double? = null,
            @SerialName("method") var method: String? = null,
            @SerialName("tax") var tax: Double? = null
        )
    }


}
