/*
 * Mutable, all-nullable login payload of username and password plus a registration id and type,
 * serialized with kotlinx.
 */
package com.fenriria.tripturbo.shared.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class LogInRequest {
    var password: String? = null

    /**
     * The JSON keys fcm_token and fcm_type differ from the property names, so renaming these
     * properties keeps the wire format intact.
     */
    @SerialName(value = "fcm_token")
    var registrationId: String? = null

    @SerialName(value = "fcm_type")
    var type: String? = null

    var username: String? = null
}
