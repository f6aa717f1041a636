/*
 * Serializable contact name, email and mobile; each nullable, null by default.
 */
package com.fenriria.tripturbo.shared.dto.customer

import kotlinx.serialization.Serializable

@Serializable
data class ContactPerson(
    var contactEmail: String? = null,
    var contactMobile: String? = null,
    var contactName: String? = null,
)
