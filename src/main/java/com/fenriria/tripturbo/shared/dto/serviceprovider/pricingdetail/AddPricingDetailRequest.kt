/*
 * Holds the JSON body for adding pricing entries under one service-and-provider id, with
 * kotlinx.serialization mapping each property to a snake_case key. Every property is nullable with
 * a null default, so any key may be left out of the input.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider.pricingdetail

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Neither the list nor the id is required by this type itself.
 */
@Serializable
data class AddPricingDetailRequest(
    @SerialName("pricings")
    var pricings: List<Pricing>? = null,
    @SerialName("service_and_provider_id")
    var serviceAndProviderId: Long? = null
) {
    /**
     * Holds one price row; both prices are whole-number Int values.
     */
    @Serializable
    data class Pricing(
        @SerialName("age_group")
        var ageGroup: String? = null,
        @SerialName("id")
        var id: Int? = null,
        @SerialName("is_student")
        var isStudent: Boolean? = null,
        @SerialName("nationality")
        var nationality: String? = null,
        @SerialName("npr_price")
        var nprPrice: Int? = null,
        @SerialName("time_unit")
        var timeUnit: String? = null,
        @SerialName("usd_price")
        var usdPrice: Int? = null,
        @SerialName("inventory_id")
        var inventoryId: Int ?= null
    )
}
