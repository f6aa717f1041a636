/*
 * Holds one service record of a service provider as a mutable, serializable data class.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider.yourservices.response

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so input that lacks a field still decodes instead of failing.
 */
@Serializable
data class ServiceProviderServiceTypeResponse(
    var currentPage: String? = null,
    var id: Int? = null,
    var ofService: String? = null,
    var ofServiceId: Int? = null,
    var onboardingFinished: Boolean? = null,
    var serviceProvider: String? = null,
    var thumbnail: String? = null,
)
