/*
 * Serializable pair of optional service and service provider ids, both defaulting to null.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized keys use the snake_case names given in SerialName, and omitted keys decode as null.
 */
@Serializable
data class RequestServiceQuestion(
    @SerialName("service_id")
    var serviceId : Long?=null,
    @SerialName("service_provider_id")
    var serviceProviderId: Long? = null
)
