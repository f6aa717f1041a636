/*
 * Holds one inventory entry's service, capacity and count fields as a serializable data class,
 * with every field nullable and null by default so any subset can be set or decoded.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider.pricingdetail

import kotlinx.serialization.Serializable

/**
 * Because each property has a default, the generated serializer treats every key as optional: a
 * missing JSON key decodes to null, and with default Json settings a null field is left out when
 * encoding.
 */
@Serializable
data class InventoryListRequest(
    var bulkAllowed: Boolean? = null,
    var businessServiceType: Int? = null,
    var capacity: Int? = null,
    var category: String? = null,
    var categoryPhoto: String? = null,
    var displayName: String? = null,
    var givenNumber: Int? = null,
    var id: Int? = null,
    var individualAllowed: Boolean? = null,
    var inventoryId: Int? = null,
    var isTicketBased: Boolean? = null,
    var name: String? = null,
    var serviceName: String? = null,
    var serviceType: Int? = null,
    var serviceTypeId: Int? = null,
    var serviceTypeName: String? = null,
    var totalNumber: Int? = null
)
