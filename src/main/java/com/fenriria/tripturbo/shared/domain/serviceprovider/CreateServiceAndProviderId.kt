/*
 * Serializable holder for one optional Long id, which is null until it is assigned.
 */
package com.fenriria.tripturbo.shared.domain.serviceprovider

import kotlinx.serialization.Serializable

@Serializable
class CreateServiceAndProviderId {
    /**
     * Its default makes the key optional when decoding.
     */
    var serviceAndProviderId: Long? = null

    companion object {
        val TAG = CreateServiceProviderServiceId::class.simpleName ?: "serviceProviderServiceId"
    }
}
