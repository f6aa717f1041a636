/*
 * Describes one inventory entry that kotlinx.serialization can encode and decode, with nested
 * types for extra pricing entries and custom schedules. Every property is nullable with a null
 * default, so a JSON object missing any of these keys still decodes and leaves that property null.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider.inventory

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Two properties use SerialName, so the JSON keys extraPricings and customSchedules map to
 * extraPricingFactor and schedules. Renaming those Kotlin properties leaves the wire format
 * unchanged.
 */
@Serializable
data class InventoryResponse(
    var id: Int? = null,
    var serviceType: Int? = null,
    var inventoryId: Int? = null,
    var serviceTypeId: Int? = null,
    var serviceName: String? = null,
    var displayName: String? = null,
    var categoryPhoto: String? = null,
    var ticketInfo: String? = null,
    var noTimeNeeded: Boolean? = null,
    var maxAllowed: Int? = null,
    var category: String? = null,
    var totalNumber: Int? = null,
    var givenNumber: Int? = null,
    var isTicketBased: Boolean? = null,
    var bulkAllowed: Boolean? = null,
    var individualAllowed: Boolean? = null,
    var businessServiceType: Int? = null,
    var capacity: Int? = null,
    var serviceTypeName: String? = null,
    var isVerified: Boolean? = null,
    var inventoryDurationRangeMinute: Int? = null,

    @SerialName("extraPricings")
    var extraPricingFactor: List<ExtraPricingFactor>? = null,

    @SerialName("customSchedules")
    var schedules: List<CustomSchedule>? = null
) {
    /**
     * Holds one named price in two Long fields, nprPrice and usdPrice.
     */
    @Serializable
    data class ExtraPricingFactor(
        var nprPrice: Long? = null,
        var usdPrice: Long? = null,
        var name: String? = null
    )

    /**
     * Start and end times are kept as raw strings, and nothing here parses them or checks their
     * order.
     */
    @Serializable
    data class CustomSchedule(
        val endTime: String? = null,
        val startTime: String? = null
    )
}
