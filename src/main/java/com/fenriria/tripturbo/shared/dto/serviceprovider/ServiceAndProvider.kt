/*
 * Serializable service-and-provider record with an id and onboarding flag; every field defaults to
 * null.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider

import kotlinx.serialization.Serializable

@Serializable
data class ServiceAndProvider(
    var id: Int? = null,
    var ofService: String? = null,
    var onboardingFinished: Boolean? = null,
    var serviceProvider: String? = null,
)
