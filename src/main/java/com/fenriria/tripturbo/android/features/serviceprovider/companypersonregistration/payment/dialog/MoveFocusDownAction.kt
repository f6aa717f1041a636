/*
 * Keyboard action callback that ignores its scope and asks the given FocusManager to move focus to
 * the next element below.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment.dialog

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

class MoveFocusDownAction(
    private val localFocusManager:FocusManager
):(KeyboardActionScope)->Unit {

      override fun invoke(scope:KeyboardActionScope) {

        localFocusManager.moveFocus(FocusDirection.Down)
    }
}
