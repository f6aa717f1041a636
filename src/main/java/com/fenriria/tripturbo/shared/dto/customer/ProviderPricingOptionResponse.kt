/*
 * Holds lists of pricing option values and a student-discount flag as a serializable value whose
 * fields all default to null.
 */
package com.fenriria.tripturbo.shared.dto.customer

import kotlinx.serialization.Serializable

@Serializable
data class ProviderPricingOptionResponse(
    var ageGroupOption: List<String>? = null,
    var hasStudentDiscount: Boolean? = null,
    var nationalityOption: List<String>? = null,
    var timeUnitOption: List<String>? = null,
    var category: List<String>? = null,
)
