/*
 * Serializable record of one enrollment page; every property has a default, so decoding accepts
 * input missing any field.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider

import kotlinx.serialization.Serializable

@Serializable
data class EnrollmentPage(
    val position: Int = 0,
    val title: String = "",
    val description: String = "",
    val isComplete: Boolean = false,
    val isCurrentPosition: Boolean = false
)
