/*
 * Holds a mutable, nullable name that Gson reads from the price_rate key.
 */
package com.fenriria.tripturbo.shared.dto

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class PriceRate (
    @SerializedName("price_rate") var name:String? = null,
)
