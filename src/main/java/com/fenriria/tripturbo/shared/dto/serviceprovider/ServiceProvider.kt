/*
 * Holds one service provider's registration and pan file references, owner, location and status as
 * a serializable record. Every property is nullable, mutable and defaults to null, so partial
 * records can be built and filled in later.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider

import kotlinx.serialization.Serializable

/**
 * Because every property has a default, input missing any field still decodes, with that field
 * left null. District, municipality and province are stored both as Int values and as separate
 * name strings, and nothing here keeps each pair consistent.
 */
@Serializable
data class ServiceProvider(
    var businessRegistrationFile: String? = null,
    var businessRegistrationNumber: String? = null,
    var city: String? = null,
    var country: String? = null,
    var dateCreated: String? = null,
    var dateModified: String? = null,
    var detail: String? = null,
    var district: Int? = null,
    var id: Long? = null,
    var landmark: String? = null,
    var municipality: Int? = null,
    var name: String? = null,
    var owner: String? = null,
    var panFile: String? = null,
    var panNumber: String? = null,
    var province: Int? = null,
    var status: String? = null,
    var ward: String? = null,
    var districtName: String? = null,
    var municipalityName: String? = null,
    var provinceName: String? = null,
)
