/*
 * Holds a kotlinx-serializable record of seven mutable, nullable properties, each defaulting to
 * null, so decoding accepts input that omits any of them.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider

import kotlinx.serialization.Serializable

@Serializable
data class Data(
    var allowedRegex: String? = null,
    var answerChoices: String? = null,
    var answerOfUser: String? = null,
    var hasChoice: Boolean? = null,
    var id: Int? = null,
    var inputType: String? = null,
    var label: String? = null
)
