/*
 * Request body carrying a user's bank and wallet lists, sent as bank_list and wallet_list; either
 * list, or any element in it, may be null.
 */
package com.fenriria.tripturbo.shared.dto.serviceprovider

import com.fenriria.tripturbo.shared.dto.Wallet
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AddUserBankAndWalletInfoRequest(
    @SerialName("bank_list")
    var bankList: List<Bank?>? = null,
    @SerialName("wallet_list")
    var walletList: List<Wallet?>? = null
)
