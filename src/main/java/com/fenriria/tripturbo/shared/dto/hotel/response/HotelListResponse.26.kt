package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * A missing result or inventoryData fails decoding because neither has a default.
 */
@Serializable
data class HotelListResponse(
    val result: Result
){
    @Serializable
    data class Result(
        val inventoryData: InventoryData,
    ){
        @Serializable
        data class InventoryData(
            @JsonNames("l")
            val room: List<Room>,
        ){
            @Serializable
            data class Room (
                val totalPaymentNpr: TotalPaymentNpr
            ){
                /**
                 * Every amount defaults to null, so a missing key or a JSON null decodes without
                 * error.
                 */
                @Serializable
                data class TotalPaymentNpr(
                    @SerialName("estimatedCommission")
                    var estimatedCommission: Double? = null,
                    @SerialName("exclusive")
                    var exclusive: Double? = null,
                    @SerialName("fees")
                    var fees: Double? = null,
                    @SerialName("inclusive")
                    var inclusive: Double? = null,
                    @SerialName("tax")
                    var tax: Double? = null,
                    @SerialName("taxDueSupplier")
                    var taxDueSupplier: Double? = null
                )

            }
        }
    }
}
