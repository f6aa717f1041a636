package com.fenriria.tripturbo.shared.dto.serviceprovider

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The general opening hours and open days of a service. Callers fill it by copy() with the
 * parameters in this order, the last one (id) passed by position.
 */
@Serializable
data class ScheduleRequest(
    @SerialName("opening_time")
    var openingTime: String? = null,
    @SerialName("closing_time")
    var closingTime: String? = null,
    var sunday: Boolean? = null,
    var monday: Boolean? = null,
    var tuesday: Boolean? = null,
    var wednesday: Boolean? = null,
    var thursday: Boolean? = null,
    var friday: Boolean? = null,
    var saturday: Boolean? = null,
    var id: Int? = null
)
