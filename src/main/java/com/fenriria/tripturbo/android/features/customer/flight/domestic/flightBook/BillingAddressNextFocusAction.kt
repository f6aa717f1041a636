/*
 * Keyboard action that ignores its scope and asks the FocusManager to move focus down to the next
 * focusable element, such as on an IME Next press.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

private class BillingAddressNextFocusAction(private val localFocusManager: FocusManager) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        localFocusManager.moveFocus(FocusDirection.Down)

    }

}
