/*
 * Serializable wallet record whose snake_case JSON keys map to camelCase properties, with every
 * field optional.
 */
package com.fenriria.tripturbo.shared.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing priority decodes as the string "4", not null.
 */
@Serializable
data class Wallet(
    var id: Int? = null,
    var priority: String? = "4",
    @SerialName("wallet_holder_name")
    var walletHolderName: String? = null,
    @SerialName("wallet_id")
    var walletId: Long? = null,
    @SerialName("wallet_name")
    var walletName: String? = null
)
