/*
 * Click callback that hides the bank-add dialog, then shows the wallet-add dialog, by writing both
 * flags in the current PaymentState.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment

internal class ShowWalletDialogAction(
    private val uiState: () -> PaymentState
) : () -> Unit {
    override fun invoke() {
        uiState().isShowBankAddDialog.value = PaymentScreenState.ShowBankAddDialog(false)
        uiState().isShowWalletAddDialog.value = PaymentScreenState.ShowWalletAddDialog(true)
    }
}
