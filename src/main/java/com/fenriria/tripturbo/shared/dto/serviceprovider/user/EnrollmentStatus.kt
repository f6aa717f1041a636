/*
 * Holds enrollment progress, the current page and a completion flag, as mutable serializable data.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider.user

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so JSON missing any key still decodes.
 */
@Serializable
data class EnrollmentStatus(
    var currentPage: String? = null,
    var enrollmentCompleted: Boolean? = null,
    var id: Int? = null,
    var service: String? = null
)
