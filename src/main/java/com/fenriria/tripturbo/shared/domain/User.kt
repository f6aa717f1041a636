/*
 * Serializable access and refresh tokens plus user details, read from and written to the keys
 * access, refresh and user.
 */
package com.fenriria.tripturbo.shared.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class User(
    @SerialName("access")
    var accessToken: String? = null,
    @SerialName("refresh")
    var refreshToken: String? = null,
    @SerialName("user") var userDetail: UserDetail? = null
)
