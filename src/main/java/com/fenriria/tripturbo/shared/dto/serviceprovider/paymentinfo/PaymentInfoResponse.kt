/*
 * Models payment info that kotlinx.serialization decodes: a list of bank entries and a list of
 * wallet entries, each entry carrying an id and a priority.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider.paymentinfo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so an absent key decodes to null; both lists and their elements
 * may be null.
 */
@Serializable
data class PaymentInfoResponse(
    @SerialName("bankDetail")
    var bankDetail: List<BankDetail?>? = null,
    @SerialName("walletDetail")
    var walletDetail: List<WalletDetail?>? = null
) {
    /**
     * One bank account entry; its priority is kept as given, and nothing here sorts entries by it.
     */
    @Serializable
    data class BankDetail(
        @SerialName("accountHolderName")
        var accountHolderName: String? = null,
        @SerialName("accountNumber")
        var accountNumber: String? = null,
        @SerialName("bankName")
        var bankName: String? = null,
        @SerialName("id")
        var id: Int? = null,
        @SerialName("priority")
        var priority: Int? = null
    )

    /**
     * One wallet entry; like BankDetail, every field is optional and nullable.
     */
    @Serializable
    data class WalletDetail(
        @SerialName("id")
        var id: Int? = null,
        @SerialName("priority")
        var priority: Int? = null,
        @SerialName("walletHolderName")
        var walletHolderName: String? = null,
        @SerialName("walletId")
        var walletId: String? = null,
        @SerialName("walletName")
        var walletName: Int? = null
    )
}
