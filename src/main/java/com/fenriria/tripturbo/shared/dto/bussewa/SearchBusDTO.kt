/*
 * Holds four nullable string fields for kotlinx serialization, each defaulting to null when
 * omitted.
 */
package com.fenriria.tripturbo.shared.dto.bussewa

import kotlinx.serialization.Serializable

@Serializable
data class SearchBusDTO(
    var origin: String? = null,
    var destination: String? = null,
    var date: String? = null,
    var shift: String? = null
)
