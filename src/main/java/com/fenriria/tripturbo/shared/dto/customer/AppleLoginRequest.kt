/*
 * Holds Apple login tokens and fcm fields as a serializable request body.
 */
package com.fenriria.tripturbo.shared.dto.customer

import kotlinx.serialization.Serializable

/**
 * Null defaults let decoding accept input that omits any field.
 */
@Serializable
data class AppleLoginRequest(
    val accessToken: String? = null,
    val fcmToken: String?= null,
    val fcmType: String?=null,
    val idToken: String? = null
)
