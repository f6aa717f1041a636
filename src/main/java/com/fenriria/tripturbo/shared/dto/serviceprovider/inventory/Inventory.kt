/*
 * Describes an inventory record that kotlinx.serialization maps to and from JSON, with nested
 * types for time slots and extra pricing factors. Every property is nullable and defaults to null,
 * so a key missing from the input decodes to null rather than failing.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider.inventory

import com.fenriria.tripturbo.shared.domain.FileInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Inventory(
    @SerialName("bulk_allowed")
    var bulkAllowed: Boolean? = null,
    var capacity: Int? = null,
    var category: String? = null,
    @SerialName("given_number")
    var givenNumber: Int? = null,
    @SerialName("individual_allowed")
    var individualAllowed: Boolean? = null,
    @SerialName("inventory_id")
    var inventoryId: Int? = null,
    @SerialName("service_type_id")
    var serviceTypeId: Int? = null,
    @SerialName("total_number")
    var totalNumber: Int? = null,
    @SerialName("is_ticket_based")
    var isTicketBased: Boolean? = null,
    @SerialName("category_photo")
    var categoryPhoto: FileInfo? = null,
    @SerialName("no_time_needed")
    var noTimeNeeded: Boolean? = null,
    @SerialName("time_slot")
    var timeSlots: List<InventoryCustomSchedule>? = null,
    @SerialName("extra_pricing_factor")
    var extraPricingFactor: List<ExtraPricingFactor>? = null,
    @SerialName("inventory_duration_range_minute")
    var inventoryDurationRangeMinute: Int? = null
) {
    @Serializable
    data class InventoryCustomSchedule(
        val endTime: String? = null,
        val inventory: Int? = null,
        val startTime: String? = null
    )

    /**
     * Holds two separate price fields, nprPrice and usdPrice, alongside the title.
     */
    @Serializable
    data class ExtraPricingFactor(
        val nprPrice: Double? = null,
        val usdPrice: Double? = null,
        val title: String? = null,
    )

}
