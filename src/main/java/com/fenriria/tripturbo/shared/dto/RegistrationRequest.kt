/*
 * Carries registration details as nullable, mutable strings mapped to JSON keys by
 * kotlinx.serialization; each defaults to null, so any key may be missing.
 */
package com.fenriria.tripturbo.shared.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RegistrationRequest {
    @SerialName("email")
    var email: String? = null

    @SerialName("extra")
    var extra: String? = null

    /**
     * Multi-word fields use snake_case keys, so firstName travels as first_name.
     */
    @SerialName("first_name")
    var firstName: String? = null

    @SerialName("last_name")
    var lastName: String? = null

    @SerialName("mobile_number")
    var mobileNumber: String? = null

    @SerialName("password")
    var password: String? = null

    @SerialName("password_confirm")
    var passwordConfirm: String? = null

    @SerialName("role")
    var role: String? = null

    @SerialName("nationality")
    var nationality: String? = null
}
