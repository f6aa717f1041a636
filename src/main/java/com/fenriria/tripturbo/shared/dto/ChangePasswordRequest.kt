/*
 * Serializable request carrying old, new and confirmation passwords, each nullable and defaulting
 * to null.
 */
package com.fenriria.tripturbo.shared.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChangePasswordRequest(
    @SerialName("confirm_password")
    var confirmPassword: String?=null,
    @SerialName("new_password")
    var newPassword:String?=null,
    @SerialName("old_password")
    var oldPassword: String?=null
)
