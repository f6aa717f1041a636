/*
 * Serializable holder of an optional user id, read and written under the JSON key user_id, plus
 * optional first and last names.
 */
package com.fenriria.tripturbo.shared.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IosAuthDTO(
    @SerialName("user_id")
    val userId: Int? = null,
    val first_name: String? = null,
    val last_name: String? = null
)
