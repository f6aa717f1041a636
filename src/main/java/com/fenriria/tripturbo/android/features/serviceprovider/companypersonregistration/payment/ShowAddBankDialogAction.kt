/*
 * Requests the bank dialog in add mode with no bank. It also sets the wallet dialog's run flag to
 * false so the wallet dialog is not requested as well.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment

internal class ShowAddBankDialogAction(
    private val uiState: () -> PaymentState
) : () -> Unit {
    override fun invoke() {
        uiState().isShowBankAddDialog.value = PaymentScreenState.ShowBankAddDialog(run = true, bank = null, isEdit = false)
        uiState().isShowWalletAddDialog.value = PaymentScreenState.ShowWalletAddDialog(run = false, bank = null, isEdit = false)
    }
}
