/*
 * Keyboard action handler that sends focus downward to the next focusable element in the layout.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.dialog

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

internal class MoveFocusDownSecond(
    private val focusManager: FocusManager,
) : (KeyboardActionScope) -> Unit {

    /**
     * The direction is fixed at Down, whatever the action scope passed in contains.
     */
    override fun invoke(scope: KeyboardActionScope) {
        focusManager.moveFocus(FocusDirection.Down)
    }
}
