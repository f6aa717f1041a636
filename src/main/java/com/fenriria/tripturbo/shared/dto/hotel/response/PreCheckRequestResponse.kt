/*
 * Models a serializable hotel pre-check reply: a status code plus optional per-hotel errors.
 */
package com.fenriria.tripturbo.shared.dto.hotel.response

import kotlinx.serialization.Serializable

@Serializable
data class PreCheckRequestResponse(
    var errorList: List<Error?>? = null,
    var status: Int? = null
) {
    /**
     * Every field defaults to null, so absent keys decode without failing.
     */
    @Serializable
    data class Error(
        var code: Int? = null,
        var hotelId: Int? = null,
        var message: String? = null,
        var uid: String? = null
    )
}
