/*
 * A tap callback of type (Offset) -> Unit that drops focus from whichever field holds it.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.registration

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset

private class ClearFocusOnTap(private val localFocusManager: FocusManager) : (Offset) -> Unit {
    /**
     * The tap position is ignored; any tap clears focus.
     */
    override fun invoke(offset: Offset) {
        localFocusManager.clearFocus()
    }
}
