/*
 * Carries one provider service type record (ids, type name, thumbnail) for kotlinx serialization.
 */
package com.fenriria.tripturbo.shared.dto.customer

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so input missing a key still decodes.
 */
@Serializable
data class ProviderServiceTypeResponse(
    var id: Int? = null,
    var ofServiceAndProvider: Int? = null,
    var serviceType: Int? = null,
    var serviceTypeName: String? = null,
    var thumbnail: String? = null,
)
