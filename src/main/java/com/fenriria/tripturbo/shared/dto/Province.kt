/*
 * Serializable province record whose fields all default to null, so any of them may be missing
 * when decoded.
 */
package com.fenriria.tripturbo.shared.dto

import kotlinx.serialization.Serializable

@Serializable
data class Province(
     var area: Double? = null,
     var id: Int? = null,
     var length: Double? = null,
     var name: String? = null,
     var scode: Int? = null
)
