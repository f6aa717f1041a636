/*
 * Serves as a (String) -> Unit callback that writes each received account holder name into the
 * Compose state supplied by its creator.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment.dialog

import androidx.compose.runtime.MutableState

// Setter do nome do titular da conta.
internal class AccountHolderNameSetter(
    private val accountHolderName: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(actHolderName: String) {
        accountHolderName.value = actHolderName
    }
}
