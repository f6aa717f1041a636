/*
 * Holds one activity inventory record as a kotlinx.serialization data class with a nested list of
 * extra pricing entries; every property is a nullable var defaulting to null, so fields absent
 * from the input decode as null.
 */
package com.fenriria.tripturbo.shared.dto.customer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The extraPricingFactor list is read and written under the key extraPricings rather than its
 * Kotlin name.
 */
@Serializable
data class ActivityInventory(
    var bulkAllowed: Boolean? = null,
    var businessServiceType: Int? = null,
    var capacity: Int? = null,
    var maxAllowed: Int? = null,
    var category: String? = null,
    var categoryPhoto: String? = null,
    var givenNumber: Int? = null,
    var id: Int? = null,
    var individualAllowed: Boolean? = null,
    var inventoryId: Int? = null,
    var isTicketBased: Boolean? = null,
    var displayName: String?=null,
    var name: String? = null,
    var serviceName: String? = null,
    var serviceType: Int? = null,
    var serviceTypeId: Int? = null,
    var serviceTypeName: String? = null,
    var ticketInfo: String? = null,
    var totalNumber: Int? = null,
    @SerialName("extraPricings")
    var extraPricingFactor: List<ExtraPricingFactor>? = null,
    var description: String? = null,
    var validFrom: String? = null,
    var validUntil: String? = null
) {
    /**
     * Each extra pricing entry keeps separate NPR and USD amounts as Long values, also nullable.
     */
    @Serializable
    data class ExtraPricingFactor(
        var id: Long? = null,
        var name: String? = null,
        var nprPrice: Long? = null,
        var usdPrice: Long? = null,
        var inventory: Long? = null
    )
}
