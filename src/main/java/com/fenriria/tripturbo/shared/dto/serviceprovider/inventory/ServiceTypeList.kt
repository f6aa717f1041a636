/*
 * Describes one service type record for kotlinx serialization, where every property defaults to
 * null so fields missing from input decode as null.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider.inventory

import kotlinx.serialization.Serializable

/**
 * JSON keys match the property names because no SerialName overrides are set.
 */
@Serializable
data class ServiceTypeList(
    var dateCreated: String? = null,
    var dateModified: String? = null,
    var deletedDate: String? = null,
    var id: Int? = null,
    var isDeleted: Boolean? = null,
    var name: String? = null,
    var ofService: Int? = null,
    var thumbnail: String? = null,
    var serviceName: String? = null
)
