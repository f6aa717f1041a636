/*
 * Handles a tap by clearing focus from the focused field and ignores the tap position.
 */
package com.fenriria.tripturbo.android.features.login

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset

internal class ClearFocusOnTap(private val focusManager: FocusManager) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        // Passing true clears focus even from a field that is holding on to it.
        focusManager.clearFocus(true)
    }
}
