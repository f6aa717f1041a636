/*
 * Serializable record of booking contact details; every field is nullable and defaults to null.
 */
package com.fenriria.tripturbo.shared.dto.customer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContactDetailForActivity(
    var id: Int? = null,
    
    @SerialName("booking")
    var bookingId: Int? = null,
    
    @SerialName("mobileNumber")
    var mobile: String? = null,
    
    var email: String? = null,
    
    @SerialName("customerName")
    var name: String? = null,
)
