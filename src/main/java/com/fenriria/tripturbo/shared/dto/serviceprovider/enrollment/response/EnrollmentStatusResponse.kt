/*
 * Holds an enrollment status payload for kotlinx.serialization; every field is nullable and
 * defaults to null, so JSON keys that are absent decode as null, and SerialName maps some JSON
 * keys to differently named properties.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider.enrollment.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EnrollmentStatusResponse(
    var hasCompany: Boolean? = null,
    var hasPayment: Boolean? = null,
    @SerialName("hasGeneralQuestions") var hasQuestion: Boolean? = null,
    @SerialName("no_of_unread_notification") var notificationCount: Int? = null,
    var status: List<Status>? = null,
) {
    /**
     * Element type of status; the JSON key serviceId is read into businessServiceId.
     */
    @Serializable
    data class Status(
        var currentPage: String? = null,
        var enrollmentCompleted: Boolean? = null,
        var id: Long? = null,
        @SerialName("serviceId") var businessServiceId: Long? = null,
        var service: String? = null,
    )
}
