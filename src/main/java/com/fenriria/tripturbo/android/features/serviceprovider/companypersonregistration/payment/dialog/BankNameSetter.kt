package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment.dialog

import androidx.compose.runtime.MutableState

// Setter do nome do banco escolhido no menu de bancos.
internal class BankNameSetter(
    private val bankName: MutableState<String>,
) : (Int, String) -> Unit {
    /**
     * The menu index is ignored; only the visible label is stored.
     */
    override fun invoke(index: Int, label: String) {
        bankName.value = label
    }
}
