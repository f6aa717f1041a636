/*
 * Kotlinx-serializable passenger record whose nullable fields default to null, so input may omit
 * any of them.
 */
package com.fenriria.tripturbo.shared.dto.customer

import kotlinx.serialization.Serializable

@Serializable
data class Passenger(
    var firstName: String? = null,
    var lastName: String? = null,
    var index: String? = null
)
