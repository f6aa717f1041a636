/*
 * Serializable wallet type whose three fields are optional and default to null.
 */
package com.fenriria.tripturbo.shared.dto

import kotlinx.serialization.Serializable

@Serializable
data class WalletType(
    var id: Int?=null,
    var name: String?=null,
    var photo: String?=null
)
