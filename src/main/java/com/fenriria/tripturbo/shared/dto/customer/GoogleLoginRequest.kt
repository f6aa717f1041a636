/*
 * Request body for Google login, in which all five fields are nullable and default to null.
 */
package com.fenriria.tripturbo.shared.dto.customer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only code keeps its property name as its JSON key, and the other fields use the snake_case
 * SerialName keys.
 */
@Serializable
data class GoogleLoginRequest(
    var code : String? = null,
    @SerialName("id_token") var idToken: String? = null,
    @SerialName("access_token") var accessToken: String? = null,
    @SerialName("fcm_token") var registrationId: String? = null,
    @SerialName("fcm_type") var type: String? = null
)
