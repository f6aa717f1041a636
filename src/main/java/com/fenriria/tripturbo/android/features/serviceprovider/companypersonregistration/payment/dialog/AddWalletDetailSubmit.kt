/*
 * Checks the wallet form state and, when it is complete, builds a Wallet and hands it to onSubmit.
 * Otherwise it writes one message into error. Other callbacks, such as PrioritySelected and
 * WalletSelectionHandler, must already have filled these states.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment.dialog

import androidx.compose.runtime.MutableState
import com.fenriria.tripturbo.shared.dto.Wallet
import com.fenriria.tripturbo.shared.dto.WalletType

class AddWalletDetailSubmit(
    private val walletName:MutableState<String>,
    private val error:MutableState<String>,
    private val accountHolderName:MutableState<String>,
    private val walletId:MutableState<String>,
    private val priority:MutableState<String>,
    private val selectedWallet:MutableState<WalletType?>,
    private val priorityIndex:MutableState<String>,
    private val onSubmit:(Wallet)->Unit,
):()->Unit {

    /**
     * The checks run in order and the first empty field wins. If both the holder name and the
     * number are blank, only the holder name message is shown.
     */
    override fun invoke() {
        try {
            // Only zero-length text fails here; a value of spaces passes.
            if (walletName.value.isNullOrEmpty()) {
                error.value = "Please Select Bank"
            } else if (accountHolderName.value.isNullOrEmpty()) {
                error.value = "Please add Account Holder Name"
            } else if (walletId.value.isNullOrEmpty()) {
                error.value = "Please add Account Number"
            } else if (priority.value.isNullOrEmpty()) {
                error.value = "Please Select Priority"
            } else {

                // priority carries the 1-based priority index, and walletId is parsed from its text.
                val wallet = Wallet(
                    priority = priorityIndex.value,
                    walletHolderName = accountHolderName.value,
                    walletId = walletId.value.toLong(),
                    walletName = selectedWallet.value?.id.toString(),
                )

                // If no wallet type is selected, the walletName sent is the text "null".
                onSubmit.invoke(
                    wallet
                )
            }
        }
        // Also covers an account number that is not a valid number
        catch (e:Exception) {
            // Any exception thrown by onSubmit also ends here. So does a number too large for
            // Long.
            error.value = "Please Add All detail "
        }
    }

}
