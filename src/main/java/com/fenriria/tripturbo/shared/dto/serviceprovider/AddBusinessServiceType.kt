/*
 * Serializable payload that pairs one service id with a list of service type ids, and both fields
 * default to null.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both the list itself and each entry in it may be null.
 */
@Serializable
data class AddBusinessServiceType(
    @SerialName("service_id")
    var service_id: Int? = null,
    @SerialName("service_type_id_list")
    var service_type_id_list: List<Int?>? = null
)
