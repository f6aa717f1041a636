/*
 * Keyboard action callback that drops focus from the current text field when its action key fires.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

private class PassengerDetailClearFocusAction(
    private val localFocusManager: FocusManager
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(scope: KeyboardActionScope) {
        // This is the non-forced clear, so an element that refuses to release focus keeps it. The
        // scope argument is unused.
        localFocusManager.clearFocus()
    }
}
