/*
 * Carries a verification result as nullable status and remarks strings, each defaulting to an
 * empty string.
 */
package com.fenriria.tripturbo.shared.dto

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class NabilVerificationResponse(
    @SerializedName("status") val status: String? = "",
    @SerializedName("remarks") val remarks: String? = ""
)
