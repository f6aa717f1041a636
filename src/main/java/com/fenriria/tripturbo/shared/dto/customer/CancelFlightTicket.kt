/*
 * Holds booking, ticket and reschedule fields for kotlinx serialization; each field is nullable
 * and defaults to null, so keys missing from input decode as null.
 */
package com.fenriria.tripturbo.shared.dto.customer

import kotlinx.serialization.Serializable

@Serializable
data class CancelFlightTicket(
    val bookingId:Int? = null,
    val reason:String? = null,
    val status:String? = null,
    val ticketId:Int? = null,
    val ticketType:String? = null,
    val rescheduleDate:String? = null
)
