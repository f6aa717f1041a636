/*
 * Serializable request carrying two nullable integers, written and read under the snake_case keys
 * given by SerialName; both default to null.
 */
package com.fenriria.tripturbo.shared.dto.customer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProviderPricingOptionRequest(
    @SerialName("of_service_and_provider")
    var ofServiceAndProvider: Int? = null,
    @SerialName("service_type")
    var serviceType: Int? = null
)
