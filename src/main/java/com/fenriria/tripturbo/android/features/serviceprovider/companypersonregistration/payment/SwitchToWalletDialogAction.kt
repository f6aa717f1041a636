package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment

import com.fenriria.tripturbo.shared.dto.Wallet

private class SwitchToWalletDialogAction(
    private val uiState: () -> PaymentState
) : (Wallet) -> Unit {
    override fun invoke(wallet: Wallet) {
        // Closes the bank dialog first, then opens the wallet dialog in edit mode for the given
        // wallet.
        uiState().isShowBankAddDialog.value = PaymentScreenState.ShowBankAddDialog(isShow = false, bank = null, isEdit = false)
        uiState().isShowWalletAddDialog.value = PaymentScreenState.ShowWalletAddDialog(isShow = true, wallet = wallet, isEdit = true)
    }
}
