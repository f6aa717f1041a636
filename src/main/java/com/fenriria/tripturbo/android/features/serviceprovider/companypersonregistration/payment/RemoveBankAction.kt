/*
 * Deletes a bank by copying the state's bank list, removing the first equal entry, and assigning
 * the copy back as a new value.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment

import com.fenriria.tripturbo.shared.dto.serviceprovider.Bank

internal class RemoveBankAction(
    private val uiState: () -> PaymentState
) : (Bank) -> Unit {
    override fun invoke(bank: Bank) {
        val bankList = uiState().bankList.value?.toMutableList()
        bankList?.remove(bank)
        uiState().bankList.value=bankList
    }
}
