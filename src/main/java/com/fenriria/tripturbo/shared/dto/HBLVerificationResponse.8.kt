package com.fenriria.tripturbo.shared.dto

import kotlinx.serialization.Serializable

/**
 * Only data lacks a default, so decoding fails when it is absent, while a missing message decodes
 * as null.
 */
@Serializable
class HBLVerificationResponse(
    val message: String? = null,
    val data: Data
) {


    /**
     * Both fields default to null, so an empty object decodes here. This is a plain class, so
     * equality is by reference, unlike UserDetail.
     */
    @Serializable
    class Data(
        val id: Int? = null,
        val userDetail: UserDetail? = null
    ) {

        // Every field is optional in the serialized form and defaults to null.
        @Serializable
        data class UserDetail(
            val id: Int? = null,
            val groups: List<String>? = null,
            val username: String? = null,
            val enrollmentStatus: List<EnrolmentStatus>? = null,
            val hasPaymentDetail: Boolean? = null,
            val hasSupplier: Boolean? = null,
            val lastLogin: String? = null,
            val isSuperuser: Boolean? = null,
            val firstName: String? = null,
            val lastName: String? = null,
            val dateJoined: String? = null,
            val isDeleted: Boolean? = null,
            val deletedDate: String? = null,
            val email: String? = null,
            val mobileNumber: String? = null,
            val avatar: String? = null,
            val accountProvider: String? = null,
            val totalRewardCoin: String? = null,
            val nationality: String? = null,
            val emailVerified: Boolean? = null,
            val phoneVerified: Boolean? = null,
            val isActive: Boolean? = null,
            val emailOtp: String? = null,
            val messengerUrl: String? = null

        )
    }



}
