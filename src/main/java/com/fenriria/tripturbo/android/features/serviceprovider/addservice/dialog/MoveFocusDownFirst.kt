/*
 * Keyboard action handler that moves focus one step down from whatever element currently holds it.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.dialog

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

internal class MoveFocusDownFirst(
    private val focusManager: FocusManager,
) : (KeyboardActionScope) -> Unit {

    /**
     * The action scope is not consulted; only the captured FocusManager decides the move.
     */
    override fun invoke(scope: KeyboardActionScope) {
        focusManager.moveFocus(FocusDirection.Down)
    }
}
