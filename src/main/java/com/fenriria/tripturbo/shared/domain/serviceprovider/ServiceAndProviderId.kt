/*
 * Mutable wrapper for one nullable Long id, which stays null when serialized input lacks its key.
 */
package com.fenriria.tripturbo.shared.domain.serviceprovider

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ServiceAndProviderId(){
    // Serialized under the key "serviceId"
    @SerialName("serviceId")
    var serviceAndProviderId: Long? = null

    companion object {
        /**
         * The literal fallback is used if reflection yields no simple name.
         */
        val TAG: String = ServiceAndProviderId::class.simpleName?: "ServiceAndProviderId"
    }
}
