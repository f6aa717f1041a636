package com.fenriria.tripturbo.shared.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults, so a body missing any key still decodes; private fields are still read
 * from JSON.
 */
@Serializable
data class HBLVerificationResponse(
    private val data: Data? = null,
    private val message: String? = null
){
    /**
     * A missing userDetail key decodes to an empty UserDetail rather than null; only an explicit
     * JSON null gives null.
     */
    @Serializable
    data class Data(
        private val id: Int? = null,
        val userDetail: UserDetail? = UserDetail(),
        private val status: String? = null,
    ) {

        @Serializable
        data class UserDetail(
            private val id: Int? = null,
            val service: String? = null,

            ) {

            @Serializable
            data class EnrolmentStatus(
                @SerialName("currentPage")
                val currentPage: String? = null,
                @SerialName("enrollmentCompleted")
                val enrollmentCompleted: Boolean? = null,
                @SerialName("id")
                val id: Int? = null,
                @SerialName("service")
                val service: String? = null,
                @SerialName("serviceId")
                val serviceId: Int? = null
            )
        }
    }

}
