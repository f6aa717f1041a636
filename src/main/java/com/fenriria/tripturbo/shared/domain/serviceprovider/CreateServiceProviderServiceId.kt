/*
 * Serializable wrapper holding one optional ServiceProviderServiceId, with a companion TAG string.
 */
package com.fenriria.tripturbo.shared.domain.serviceprovider

import kotlinx.serialization.Serializable

@Serializable
class CreateServiceProviderServiceId {
    var serviceProviderServiceId: ServiceProviderServiceId? = null

    companion object {
        /**
         * The fallback string applies only if simpleName is null, as for anonymous classes.
         */
        val TAG = CreateServiceProviderServiceId::class.simpleName ?: "serviceProviderServiceId"
    }
}
