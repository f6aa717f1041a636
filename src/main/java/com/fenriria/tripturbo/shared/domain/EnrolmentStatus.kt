package com.fenriria.tripturbo.shared.domain

import kotlinx.serialization.Serializable

/**Data class to hold the
 * enrolment status */

@Serializable
data class EnrolmentStatus(
    val currentPage: String? = null,
    val enrollmentCompleted: Boolean? = null,
    val id: Int? = null,
    val service: String? = null,
    val serviceId: Int? = null,
)
