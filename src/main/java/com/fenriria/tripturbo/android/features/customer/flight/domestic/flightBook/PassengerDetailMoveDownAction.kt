/*
 * Keyboard action callback that moves focus to the next focusable element below the current one.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

private class PassengerDetailMoveDownAction(
    private val localFocusManager: FocusManager
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(scope: KeyboardActionScope) {
        // If nothing focusable lies below, moveFocus returns false and focus stays put. That
        // result is ignored here.
        localFocusManager.moveFocus(FocusDirection.Down)
    }
}
