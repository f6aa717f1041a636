package com.fenriria.tripturbo.shared.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a response missing any key still decodes,
 * with that field left null. Callers must handle null throughout.
 */
@Serializable
class HBLVerificationResponse {

    @SerialName("data")
    var data: Data? = null

    @Serializable
    class Data {
        /**
         * Although private, this has a backing field, so it is still read from the JSON key "id"
         * under "data". It is only visible inside Data.
         */
        private var id: Int? = null

        @SerialName("user_detail")
        var userDetail: UserDetail? = null

        @Serializable
        data class UserDetail(
            @SerialName("id")
            var id: Int? = null,

            @SerialName("groups")
            var groups: MutableList<String>? = null,

            @SerialName("username")
            var username: String? = null,

            @SerialName("enrollment_status")
            var enrollmentStatus: MutableList<EnrolmentStatus>? = null,

            @SerialName("has_payment_detail")
            var hasPaymentDetail: Boolean? = null,

            @SerialName("has_supplier")
            var hasSupplier: Boolean? = null,

            @SerialName("last_login")
            var lastLogin: String? = null,

            @SerialName("is_superuser")
            var isSuperuser: Boolean? = null,

            @SerialName("first_name")
            var firstName: String? = null,

            @SerialName("last_name")
            var lastName: String? = null,

            @SerialName("date_joined")
            var dateJoined: String? = null,

            @SerialName("is_deleted")
            var isDeleted: Boolean? = null,

            @SerialName("deleted_date")
            var deletedDate: String? = null,

            @SerialName("email")
            var email: String? = null,

            @SerialName("mobile_number")
            var mobileNumber: String? = null,

            @SerialName("avatar")
            var avatar: String? = null,

            @SerialName("account_provider")
            var accountProvider: String? = null,

            @SerialName("total_reward_coin")
            var totalRewardCoin: String? = null,

            @SerialName("nationality")
            var nationality: String? = null,

            @SerialName("email_verified")
            var emailVerified: Boolean? = null,

            @SerialName("phone_verified")
            var phoneVerified: Boolean? = null,

            @SerialName("is_active")
            var isActive: Boolean? = null,

            @SerialName("email_otp")
            var emailOtp: String? = null,

            @SerialName("messenger_url")
            var messengerUrl: String? = null
        )
    }
}
