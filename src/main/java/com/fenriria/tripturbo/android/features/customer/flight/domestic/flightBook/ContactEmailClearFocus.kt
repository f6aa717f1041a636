/*
 * Keyboard action for the contact email field that clears focus from whichever field holds it,
 * ignoring the action scope.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

internal class ContactEmailClearFocus(
    private val focusManager: FocusManager,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        focusManager.clearFocus()
    }
}
