/*
 * Holds business registration details, a contact person's details and location fields as a
 * kotlinx.serialization model; every property is mutable and defaults to null, so any subset can
 * be set before encoding.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
open class SharedBusinessInfoAndContactPersonRequest (
    @SerialName("business_registration_number")
    var businessRegistrationNumber: String?=null,
    @SerialName("contact_person[address]")
    var contactPersonaddress: String?=null,
    @SerialName("contact_person[citizenship_number]")
    var contactPersoncitizenshipNumber: String?=null,
    @SerialName("contact_person[full_name]")
    var contactPersonfullName: String?=null,
    @SerialName("contact_person[mobile_number]")
    var contactPersonmobileNumber: String?=null,
    @SerialName("contact_person[username]")
    var contactPersonusername: String?=null,
    var name: String?=null,
    @SerialName("pan_number")
    var panNumber: String?=null,
    var province: Int?=null,
    var district: Int?=null,
    var municipality: Int?=null,
    var city: String?=null,
    var ward: String?=null,
    var latitude: Double?=null,
    var longtitude: Double?=null,
)
