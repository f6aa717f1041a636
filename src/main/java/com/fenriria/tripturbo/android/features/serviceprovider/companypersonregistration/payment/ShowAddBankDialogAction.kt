package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment

internal class ShowAddBankDialogAction(
    private val uiState: () -> PaymentState
) : () -> Unit {
    override fun invoke() {
        // Opens an empty add dialog and closes the wallet dialog, so both never show together.
        uiState().isShowBankAddDialog.value = PaymentScreenState.ShowBankAddDialog(isShow = true, bank = null, isEdit = false)
        uiState().isShowWalletAddDialog.value = PaymentScreenState.ShowWalletAddDialog(isShow = false, wallet = null, isEdit = false)
    }
}
