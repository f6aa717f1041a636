/*
 * Request body for Facebook login, in which each field is nullable and defaults to null.
 */
package com.fenriria.tripturbo.shared.dto.customer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The registrationId and type properties use fcm_token and fcm_type as their JSON keys.
 */
@Serializable
data class FacebookLoginRequest(
    @SerialName("access_token")var accessToken: String? = null,
    @SerialName("fcm_token")var registrationId: String? = null,
    @SerialName("fcm_type")var type: String? = null
)
