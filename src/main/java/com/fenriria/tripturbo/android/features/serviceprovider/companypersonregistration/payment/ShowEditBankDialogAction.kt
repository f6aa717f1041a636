/*
 * Requests the bank dialog in edit mode with the chosen bank. Unlike the add action, it leaves the
 * wallet dialog state unchanged.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment

import com.fenriria.tripturbo.shared.dto.serviceprovider.Bank

internal class ShowEditBankDialogAction(
    private val uiState: () -> PaymentState
) : (Bank) -> Unit {
    override fun invoke(bank: Bank) {
        uiState().isShowBankAddDialog.value = PaymentScreenState.ShowBankAddDialog(run = true, bank = bank, isEdit = true)
    }
}
