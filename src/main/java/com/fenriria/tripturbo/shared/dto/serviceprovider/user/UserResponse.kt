/*
 * Holds a user account record from the service provider as a serializable data class in which
 * every field is nullable, so partial payloads still decode.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider.user

import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so kotlinx.serialization treats every key as optional when
 * decoding.
 */
@Serializable
data class UserResponse(
    var accountProvider: String? = null,
    var avatar: String? = null,
    var dateJoined: String? = null,
    var email: String? = null,
    var emailVerified: Boolean? = null,
    var enrollmentStatus: List<EnrollmentStatus?>? = null,
    var firstName: String? = null,
    var groups: List<String?>? = null,
    var hasPaymentDetail: Boolean? = null,
    var id: Int? = null,
    var isActive: Boolean? = null,
    var isSuperuser: Boolean? = null,
    var lastLogin: String? = null,
    var lastName: String? = null,
    var mobileNumber: String? = null,
    var phoneVerified: Boolean? = null,
    var username: String? = null,
    var nationality: String? = null
)
