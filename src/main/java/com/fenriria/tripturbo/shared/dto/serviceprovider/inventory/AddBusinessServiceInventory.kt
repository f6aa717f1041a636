/*
 * Serializable payload carrying a service-and-provider id with its inventory list; both fields
 * default to null.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider.inventory

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON names the id "service_and_provider_id", while inventories keeps its Kotlin name.
 */
@Serializable
data class AddBusinessServiceInventory(
        @SerialName("service_and_provider_id")
        var serviceAndProviderId: Long? = null ,
        var inventories: List<Inventory>? = null
)
