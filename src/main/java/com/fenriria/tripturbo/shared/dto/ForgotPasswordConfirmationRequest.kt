/*
 * Request body for confirming a password reset; every field is nullable with a null default, so
 * JSON that omits any key still decodes.
 */
package com.fenriria.tripturbo.shared.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The phoneOtp property is read and written under the JSON key email_otp.
 */
@Serializable
data class ForgotPasswordConfirmationRequest(
    @SerialName("confirm_password")
    var confirmPassword: String? = null,
    @SerialName("new_password")
    var newPassword: String? = null,
    @SerialName("email_otp")
    var phoneOtp: String? = null,
    @SerialName("user_id")
    var userId: Int? = null,
)
