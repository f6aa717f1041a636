/*
 * Holds one ticket tied to a booking as a serializable data class whose fields are all nullable
 * and default to null.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider

import kotlinx.serialization.Serializable

/**
 * Because every property has a default, a payload missing any key still decodes, leaving that
 * field null; dates stay raw strings.
 */
@Serializable
data class TicketListByBooking(
  val ageGroup: String? = null,
  val booking: Int? = null,
  val bookingDate: String? = null,
  val dateCreated: String? = null,
  val dateModified: String? = null,
  val deletedDate: String? = null,
  val firstName: String? = null,
  val forDate: String? = null,
  val guid: String? = null,
  val id: Int? = null,
  val isDeleted: Boolean? = null,
  val isDelivered: Boolean? = null,
  val isStudent: Boolean? = null,
  val lastName: String? = null,
  val nationality: String? = null,
  val ofUser: Int? = null,
  val scannedDate: String? = null
)
