/*
 * Records a recent flight search's origin and destination, each as a name and a code.
 */
package com.fenriria.tripturbo.shared.dto.customer

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so decoded input may omit any of them.
 */
@Serializable
data class RecentFlightSearch(
    var destination: String? = null,
    var destinationCode: String? = null,
    var origin: String? = null,
    var originCode: String? = null
)
