/*
 * Keyboard action callback that removes focus from the active field when the field's action key is
 * pressed.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

private class PassengerDetailDismissFocusAction(
    private val localFocusManager: FocusManager
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(scope: KeyboardActionScope) {
        // This is a non-forced clear, the same behaviour as the clear-focus action, and it ignores
        // the scope argument.
        localFocusManager.clearFocus()
    }
}
