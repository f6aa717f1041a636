/*
 * Holds one domestic flight booking as a kotlinx-serializable record whose fields are all nullable
 * and default to null, so a missing field decodes as null.
 */
package com.fenriria.tripturbo.shared.dto

import kotlinx.serialization.Serializable

@Serializable
data class DomesticFlightBookingResponse(
    var id: Int? = null,
    var airline: String? = null,
    var arrivalDestination: String? = null,
    var classCode: String? = null,
    var dateCreated: String? = null,
    var dateModified: String? = null,
    var departureDestination: String? = null,
    var flightNo: String? = null,
    var flightTime: String? = null,
    var productId: String? = null,
    var status: String? = null,
    var totalCommissionedCost: String? = null,
    var txnId: String? = null,
    var transaction: Int? = null,
    var user: Int? = null,
)
