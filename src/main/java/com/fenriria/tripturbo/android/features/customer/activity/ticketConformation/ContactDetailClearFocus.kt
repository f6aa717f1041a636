package com.fenriria.tripturbo.android.features.customer.activity.ticketConformation

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

/** Keyboard action of the contact details that clears the focus.
 */
internal class ContactDetailClearFocus(private val focusManager: FocusManager) :
    (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        // Takes focus away from whichever field holds it, ending text entry in the contact
        // details.
        focusManager.clearFocus()
    }
}
