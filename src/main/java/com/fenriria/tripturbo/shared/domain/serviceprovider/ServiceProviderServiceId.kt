/*
 * Carries one nullable Int id under the serialized key "serviceId", the same key that the
 * Long-typed ServiceAndProviderId uses.
 */
package com.fenriria.tripturbo.shared.domain.serviceprovider

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ServiceProviderServiceId() {
    @SerialName("serviceId")
    var serviceId : Int? = null

    companion object {
        val TAG: String = ServiceProviderServiceId::class.simpleName?: "ServiceProviderServiceId"
    }
}
