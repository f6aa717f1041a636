/*
 * Holds one activity ticket's holder details and delivery state as a serializable record whose
 * fields are all nullable.
 */
package com.fenriria.tripturbo.shared.dto.customer

import kotlinx.serialization.Serializable

/**
 * Every property has a null default, so kotlinx deserialization accepts input lacking any key and
 * leaves that field null.
 */
@Serializable
data class ActivityTicket(
    var ageGroup: String? = null,
    var dateCreated: String? = null,
    var firstName: String? = null,
    var forDate: String? = null,
    var guid: String? = null,
    var id: Int? = null,
    var isDelivered: Boolean? = null,
    var isStudent: Boolean? = null,
    var lastName: String? = null,
    var nationality: String? = null,
    var ticketUrl: String? = null
)
