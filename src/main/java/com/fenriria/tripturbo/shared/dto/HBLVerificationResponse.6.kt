package com.fenriria.tripturbo.shared.dto

import kotlinx.serialization.Serializable

@Serializable
class HBLVerificationResponse {
    /**
     * Though private, this still takes part in serialization because it has a backing field; a
     * missing key leaves it null.
     */
    private var message: String? = null

    @Serializable
    class Data {
        @Serializable
        data class PaidFor(
            var domestic: List<Nothing>? = null,
            var activity: List<Activity?>? = null,
        ) {
            @Serializable
            data class Activity(
                var providerDetails: String? = null,
            )
        }

        /**
         * PaidFor and UserDetail are nested types, not properties, so Data's own JSON form carries
         * only this id.
         */
        private var id: Int? = null

        @Serializable
        data class UserDetail(
            var id: Int? = null,
            var groups: List<String?>? = null,
            var username: String? = null,
            var enrollmentStatus: List<EnrolmentStatus>? = null,
            var hasPaymentDetail: Boolean? = null,
            var hasSupplier: Boolean? = null,
            var lastLogin: String? = null,
            var isSuperuser: Boolean? = null,
            var firstName: String? = null,
            var lastName: String? = null,
            var dateJoined: String? = null,
            var isDeleted: Boolean? = null,
            var deletedDate: String? = null,
            var email: String? = null,
            var mobileNumber: String? = null,
            var avatar: String? = null,
            var accountProvider: String? = null,
            var totalRewardCoin: String? = null,
            var nationality: String? = null,
            var emailVerified: Boolean? = null,
            var phoneVerified: Boolean? = null,
            var isActive: Boolean? = null,
            var emailOtp: String? = null,
            var messengerUrl: String? = null,
        )

    }
}
