/*
 * Serializable holder for one optional guid, left null when the input omits it.
 */
package com.fenriria.tripturbo.shared.dto.hotel

import kotlinx.serialization.Serializable

@Serializable
data class TrackingDetailDTO(
    var guid: String? = null
)
