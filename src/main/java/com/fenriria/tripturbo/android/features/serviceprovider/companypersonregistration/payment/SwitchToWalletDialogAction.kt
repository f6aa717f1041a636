/*
 * Clears the bank dialog request and opens the wallet dialog in edit mode. The given wallet is
 * passed through the dialog state's bank parameter.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment

import com.fenriria.tripturbo.shared.dto.Wallet

internal class SwitchToWalletDialogAction(
    private val uiState: () -> PaymentState
) : (Wallet) -> Unit {
    override fun invoke(wallet: Wallet) {
        uiState().isShowBankAddDialog.value = PaymentScreenState.ShowBankAddDialog(run = false, bank = null, isEdit = false)
        uiState().isShowWalletAddDialog.value = PaymentScreenState.ShowWalletAddDialog(run = true, bank = wallet, isEdit = true)
    }
}
