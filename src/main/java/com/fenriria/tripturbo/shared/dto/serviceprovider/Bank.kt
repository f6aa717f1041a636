/*
 * Bank account entry used as the element type of bank_list.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so missing keys still decode; because accountNumber is a Long,
 * leading zeros are lost.
 */
@Serializable
data class Bank(
    var id: Int? = null,
    var priority: String? = null,
    @SerialName("account_holder_name")
    var accountHolderName: String? = null,
    @SerialName("account_number")
    var accountNumber: Long? = null,
    @SerialName("bank_name")
    var bankName: String? = null
)
