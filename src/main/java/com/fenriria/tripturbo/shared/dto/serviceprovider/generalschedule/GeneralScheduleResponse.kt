package com.fenriria.tripturbo.shared.dto.serviceprovider.generalschedule

import kotlinx.serialization.Serializable

/**
 * The general schedule of a service and provider: its opening and closing time and the days it
 * opens.
 */
@Serializable
data class GeneralScheduleResponse(
    var openingTime: String? = null,
    var closingTime: String? = null,
    var sunday: Boolean? = null,
    var monday: Boolean? = null,
    var tuesday: Boolean? = null,
    var wednesday: Boolean? = null,
    var thursday: Boolean? = null,
    var friday: Boolean? = null,
    var saturday: Boolean? = null
)
