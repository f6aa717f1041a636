/*
 * Validates the wallet form states and, if they pass, builds a Wallet from them. It then hands the
 * original bank and the new Wallet to onEdit. The first check that fails writes its message to
 * error and stops. An exception while building or handing off the result is caught and replaced by
 * a generic message. Examples are a non-numeric account number in toLong, or a null bank.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment.dialog

import androidx.compose.runtime.MutableState

import com.fenriria.tripturbo.shared.dto.Wallet
import com.fenriria.tripturbo.shared.dto.WalletType

internal class WalletDetailSubmitAction(
    private val walletName: MutableState<String>,
    private val error: MutableState<String>,
    private val accountHolderName: MutableState<String>,
    private val walletId: MutableState<String>,
    private val priority: MutableState<String>,
    private val selectedWallet: MutableState<WalletType?>,
    private val priorityIndex: MutableState<String>,
    private val onEdit: (Wallet, Wallet) -> Unit,
    private val bank: Wallet?
) : () -> Unit {
    override fun invoke() {
        try {
            // The checks run in this order, so only the first missing field is reported.
            if (walletName.value.isEmpty()) {
                error.value = "Please Select Bank"
                return
            }

            if (accountHolderName.value.isEmpty()) {
                error.value = "Please add Account Holder Name"
                return
            }

            if (walletId.value.isEmpty()) {
                error.value = "Please add Account Number"
                return
            }

            if (priority.value.isEmpty()) {
                error.value = "Please Select Priority"
                return
            }

            // The priority comes from priorityIndex, not from the label shown to the user. A null
            // selectedWallet gives walletName the text "null".
            val bankObj = Wallet(
                priority = priorityIndex.value,
                walletHolderName = accountHolderName.value,
                walletId = walletId.value.toLong(),
                walletName = selectedWallet.value?.id.toString()
            )
            // The pre-edit wallet comes first and the new one second.
            onEdit(bank!!, bankObj)
        } catch (e: Exception) {
            error.value = "Please Add All detail "
        }
    }
}
