/*
 * Keyboard action callback that behaves the same as MoveFocusDownAction: it ignores its scope and
 * moves focus down through the FocusManager.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment.dialog

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

class MoveFocusDownAfterHolderAction(
    private val localFocusManager:FocusManager
):(KeyboardActionScope)->Unit {

      override fun invoke(scope:KeyboardActionScope) {

        localFocusManager.moveFocus(FocusDirection.Down)
    }
}
