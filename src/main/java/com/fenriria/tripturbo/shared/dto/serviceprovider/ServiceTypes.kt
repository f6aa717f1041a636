/*
 * Holds a serializable, mutable list of PagingBusinessService result service types.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider

import com.fenriria.tripturbo.shared.dto.serviceprovider.PagingBusinessService.Result.ServiceType
import kotlinx.serialization.Serializable

/**
 * The list starts out empty, but its nullable type lets it be set to null.
 */
@Serializable
data class ServiceTypes(
    var serviceTypes : MutableList<ServiceType>? = mutableListOf()
)
