/*
 * Defines a kotlinx-serializable enrollment request holding one optional current_page value, null
 * when absent.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider.enrollment.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EnrollmentRequest(

    @SerialName("current_page")
    var currentPage: String? = null

)
