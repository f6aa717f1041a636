/*
 * Serializable wrapper carrying one optional ServiceProviderStatus, plus two companion string
 * constants.
 */
package com.fenriria.tripturbo.shared.domain.serviceprovider

import kotlinx.serialization.Serializable

@Serializable
class CreateServiceProviderStatus {
    /**
     * With a null default, decoding input without this key still succeeds.
     */
    var serviceProviderStatus: ServiceProviderStatus? = null

    companion object {
        /**
         * The literal fallback is used only when simpleName is null.
         */
        val TAG = CreateServiceProviderStatus::class.simpleName ?: "serviceProviderStatus"
        val SERVICEPROVIDERSTATUS = "ServiceProviderStatus"
    }
}
