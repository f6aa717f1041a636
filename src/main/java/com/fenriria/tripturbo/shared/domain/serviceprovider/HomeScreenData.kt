/*
 * Serializable home screen state holding an optional bumper offer, absent by default, and a
 * first-seen flag that starts false.
 */
package com.fenriria.tripturbo.shared.domain.serviceprovider

import com.fenriria.tripturbo.shared.dto.customer.BumperOffer
import kotlinx.serialization.Serializable

@Serializable
data class HomeScreenData(
    var offer: BumperOffer? = null,
    var firstSeen: Boolean = false
)
