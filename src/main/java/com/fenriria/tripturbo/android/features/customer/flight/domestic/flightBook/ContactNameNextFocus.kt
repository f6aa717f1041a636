/*
 * Keyboard action for the contact name field that moves focus to the next field below and leaves
 * the action scope unused.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

internal class ContactNameNextFocus(
    private val focusManager: FocusManager
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        focusManager.moveFocus(FocusDirection.Down)
    }
}
