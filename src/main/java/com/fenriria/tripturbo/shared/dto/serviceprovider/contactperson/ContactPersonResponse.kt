/*
 * Carries a contact person's identity and contact details as a serializable data class in which
 * every field can be null.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider.contactperson

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding accepts input that leaves out any of these keys.
 */
@Serializable
data class ContactPersonResponse(
    var address: String? = null,
    var citizenshipBackFile: String? = null,
    var citizenshipFrontFile: String? = null,
    var citizenshipNumber: String? = null,
    var fullName: String? = null,
    var id: Int? = null,
    var mobileNumber: String? = null,
    var ofProvider: Int? = null
)
