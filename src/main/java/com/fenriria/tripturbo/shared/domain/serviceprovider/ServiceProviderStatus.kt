/*
 * Serializable mutable holder for a provider's nullable status flag and last-activity text.
 */
package com.fenriria.tripturbo.shared.domain.serviceprovider

import kotlinx.serialization.Serializable

@Serializable
class ServiceProviderStatus {
    var status:Boolean? =null
    var lastActivity:String? = null

    companion object{
        /**
         * Falls back to a literal name when simpleName returns null.
         */
        val TAG: String = ServiceProviderStatus::class.simpleName ?: "ServiceProviderStatus"
    }

}
