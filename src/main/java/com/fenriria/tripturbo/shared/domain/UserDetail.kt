/*
 * Holds a user's account profile as one serializable record, with every field nullable and
 * defaulting to null so a partial profile can still be built.
 */
package com.fenriria.tripturbo.shared.domain

import kotlinx.serialization.Serializable

/**
 * The generated serializer treats each property as optional because each has a default, so input
 * lacking a key decodes to null instead of failing.
 */
@Serializable
data class UserDetail(
    var accountProvider: String? = null,
    var avatar: String? = null,
    var dateJoined: String? = null,
    var email: String? = null,
    var emailVerified: Boolean? = null,
    var enrollmentStatus: List<EnrolmentStatus>? = null,
    var firstName: String? = null,
    var groups: List<String>? = null,
    var hasPaymentDetail: Boolean? = null,
    var id: Int? = null,
    var isActive: Boolean? = null,
    var isSuperuser: Boolean? = null,
    var lastLogin: String? = null,
    var lastName: String? = null,
    var mobileNumber: String? = null,
    var phoneVerified: Boolean? = null,
    var username: String? = null,
    var guid: String? = null,
    var nationality: String? = null,
    var messengerUrl: String? = null
)
