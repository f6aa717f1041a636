/*
 * Wraps a nullable list of possibly null Participant entries under the JSON key participants.
 */
package com.fenriria.tripturbo.shared.dto.customer

import kotlinx.serialization.Serializable

@Serializable
data class Participants(
    var participants: List<Participant?>?
)
