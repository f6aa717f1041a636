/*
 * Deletes a wallet by copying the state's wallet list, removing the first equal entry, and
 * assigning the copy back as a new value.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment

import com.fenriria.tripturbo.shared.dto.Wallet

internal class RemoveWalletAction(
    private val uiState: () -> PaymentState
) : (Wallet) -> Unit {
    override fun invoke(wallet: Wallet) {
        val walletList = uiState().walletList.value?.toMutableList()
        walletList?.remove(wallet)
        uiState().walletList.value=walletList
    }
}
