package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment.dialog

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

// Ação de Next do nome do banco: move o foco para o campo abaixo.
internal class MoveFocusDownAfterBankName(
    private val localFocusManager: FocusManager,
) : (KeyboardActionScope) -> Unit {
    /**
     * The scope is unused. Down relies on the next field sitting directly below the bank name.
     */
    override fun invoke(scope: KeyboardActionScope) {
        localFocusManager.moveFocus(FocusDirection.Down)
    }
}
