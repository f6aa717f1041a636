/*
 * Wraps one nullable integer id, which Gson reads from the nationality_id key.
 */
package com.fenriria.tripturbo.shared.dto

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class Nationality (
    @SerializedName("nationality_id") val id: Int?,
)
