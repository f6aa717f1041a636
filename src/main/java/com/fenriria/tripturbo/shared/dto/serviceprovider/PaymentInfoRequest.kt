/*
 * Mutable serializable holder of bank payment details, with each property mapped to a snake_case
 * key through SerialName.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PaymentInfoRequest {
    /**
     * All four fields default to null, so decoding accepts input lacking any of these keys.
     */
    @SerialName("bank_name")
    var bankName: String? = null

    @SerialName("bank_account_holder_name")
    var bankAccountHolderName: String? = null

    @SerialName("bank_account_number")
    var bankAccountNumber: String? = null

    @SerialName("bank_priority")
    var bankPriority: String? = null
}
