/*
 * Serializable model whose fields are all nullable and default to null, with snake_case JSON keys
 * mapped onto the product fields.
 */
package com.fenriria.tripturbo.android.utils

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MelderelResponse(
    val amount: Int? = null,
    val idx: String? = null,
    val mobile: String? = null,
    @SerialName("product_identity")
    val productIdentity: String? = null,
    @SerialName("product_name")
    val productName: String? = null,
    val token: String? = null
)
