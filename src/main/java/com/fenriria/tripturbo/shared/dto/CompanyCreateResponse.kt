/*
 * Models a company record with registration, PAN, address and status fields as a
 * kotlinx-serializable data class.
 */
package com.fenriria.tripturbo.shared.dto

import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so a key missing from decoded input leaves that field null
 * instead of failing decoding.
 */
@Serializable
data class CompanyCreateResponse(
    var businessRegistrationFile: String? = null,
    var businessRegistrationNumber: String? = null,
    var city: String? = null,
    var country: String? = null,
    var dateCreated: String? = null,
    var dateModified: String? = null,
    var detail: String? = null,
    var district: Int? = null,
    var id: Int? = null,
    var landmark: String? = null,
    var municipality: Int? = null,
    var name: String? = null,
    var owner: String? = null,
    var panFile: String? = null,
    var panNumber: String? = null,
    var province: Int? = null,
    var status: String? = null,
    var ward: String? = null
)
