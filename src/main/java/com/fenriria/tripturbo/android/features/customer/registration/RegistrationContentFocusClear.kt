/*
 * A tap handler that ignores the tap position and clears focus from the content.
 */
package com.fenriria.tripturbo.android.features.customer.registration

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset

/** Clears focus when the content is tapped. */
internal class RegistrationContentFocusClear(
    private val localFocusManager: FocusManager
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        // With force set to true, focus is cleared even if the focused node would otherwise keep
        // it.
        localFocusManager.clearFocus(force = true)
    }
}
