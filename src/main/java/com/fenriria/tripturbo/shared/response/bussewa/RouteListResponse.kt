/*
 * Holds a decoded JSON response, with the "data" array of strings read into routes, plus an
 * optional message.
 */
package com.fenriria.tripturbo.shared.response.bussewa

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RouteListResponse(
    @SerialName("data")
    var routes: List<String>? = null,

    var message: String? = null

)
