/*
 * Callback that writes each new account holder name into the shared MutableState it was given.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment.dialog

import androidx.compose.runtime.MutableState

class AccountHolderNameChanged(
    private val accountHolderName:MutableState<String>
):(String)->Unit {

    override fun invoke(actHolderName:String) {

        accountHolderName.value = actHolderName
    }
}
