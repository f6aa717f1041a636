/*
 * Holds an optional user id, encoded under the key userId because no SerialName is set.
 */
package com.fenriria.tripturbo.shared.dto

import kotlinx.serialization.Serializable

@Serializable
data class ForgotPasswordOtpResponse(
    var userId: Int? = null
)
