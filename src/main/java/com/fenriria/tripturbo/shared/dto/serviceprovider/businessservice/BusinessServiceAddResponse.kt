/*
 * Holds a name and two ids as a kotlinx-serializable record; all three are nullable and default to
 * null.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider.businessservice

import kotlinx.serialization.Serializable

@Serializable
data class BusinessServiceAddResponse (
    var name: String? = null,
    var serviceAndProviderId: Long? = null,
    var serviceId: Long? = null
)
