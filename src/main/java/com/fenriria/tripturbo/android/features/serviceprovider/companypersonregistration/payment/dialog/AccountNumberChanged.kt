/*
 * Callback that stores each new account number text into the walletId MutableState, unchanged and
 * unparsed.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment.dialog

import androidx.compose.runtime.MutableState

class AccountNumberChanged(
    private val walletId:MutableState<String>
):(String)->Unit {

      override fun invoke(actNumber:String) {

        walletId.value = actNumber
    }
}
