/*
 * Serializable record of an added service's name and id; both may be null.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider

import kotlinx.serialization.Serializable

@Serializable
data class ServiceAddResponse(
    var name: String? = null, var serviceId: Int? = null
)
