/*
 * Holds one pricing record as a kotlinx-serializable value, with price, discount, commission and
 * total figures plus descriptive attributes such as age group, nationality and a student flag.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider.pricingdetail

import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so decoding accepts JSON that omits any key or
 * sends an explicit null; no field is required.
 */
@Serializable
data class PricingResponse(
    val ageGroup: String? = null,
    val category: String? = null,
    val commission: Int? = null,
    val discount: Int? = null,
    val displayName: String? = null,
    val id: Int? = null,
    val image: String? = null,
    val isBulkPrice: Boolean? = null,
    val isStudent: Boolean? = null,
    val nationality: String? = null,
    val nprPrice: Int? = null,
    val ofInventory: Int? = null,
    val ofProviderServiceType: Int? = null,
    val rewardCoin: String? = null,
    val serviceType: String? = null,
    val timeUnit: String? = null,
    val totalPriceAfterDiscount: Int? = null,
    val usdPrice: Int? = null,
)
