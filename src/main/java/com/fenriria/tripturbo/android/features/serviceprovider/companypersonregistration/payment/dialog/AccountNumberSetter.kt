/*
 * Serves as a (String) -> Unit callback that writes each received account number into the caller's
 * shared Compose state.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment.dialog

import androidx.compose.runtime.MutableState

// Setter do número da conta.
internal class AccountNumberSetter(
    private val accountNumber: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(actNumber: String) {
        accountNumber.value = actNumber
    }
}
