package com.fenriria.tripturbo.android.features.customer.activity.ticketConformation

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

/** Keyboard action of the adult details that clears the focus.
 */
internal class AdultPassengerTitleClearFocus(private val focusManager: FocusManager) :
    (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        // Takes focus away from whichever field holds it, ending text entry for the adult.
        focusManager.clearFocus()
    }
}
