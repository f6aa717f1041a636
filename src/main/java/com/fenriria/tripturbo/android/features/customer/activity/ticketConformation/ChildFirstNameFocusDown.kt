package com.fenriria.tripturbo.android.features.customer.activity.ticketConformation

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

/** Keyboard action of the child first name that moves focus to the next field below.
 */
internal class ChildFirstNameFocusDown(private val focusManager: FocusManager) :
    (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        // FocusDirection.Down picks the target from screen layout, so on-screen field order
        // decides where focus goes.
        focusManager.moveFocus(FocusDirection.Down)
    }
}
