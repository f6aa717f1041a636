/*
 * Holds one service price entry, with prices, discount, commission and audience flags, as a
 * mutable data class that kotlinx.serialization can encode and decode.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider.pricingdetail

import kotlinx.serialization.Serializable

/**
 * Because timeUnit has no default, decoding input without it fails, while any other missing key
 * leaves its field null.
 */
@Serializable
data class ServicePriceResponse(
    var ageGroup: String? = null,
    var category: String? = null,
    var commission: Int? = null,
    var discount: Int? = null,
    var displayName: String? = null,
    var id: Int? = null,
    var image: String? = null,
    var isBulkPrice: Boolean? = null,
    var isStudent: Boolean? = null,
    var nationality: String? = null,
    var nprPrice: Int? = null,
    var ofInventory: Int? = null,
    var ofProviderServiceType: Int? =  null,
    var rewardCoin: String? = null,
    var serviceType: String? = null,
    var timeUnit: String,
    var totalPriceAfterDiscount: Int? =  null,
    var usdPrice: Double? = null
)
