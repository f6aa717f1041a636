/*
 * Clears keyboard focus whenever a tap lands inside the pointer-input area this suspending handler
 * runs in.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightBook

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputScope

private suspend fun PointerInputScope.clearFocusOnTap(
    localFocusManager: FocusManager
) {
    // Passing true forces the clear even if the focused element would otherwise refuse to give up
    // focus.
    detectTapGestures(onTap = { localFocusManager.clearFocus(true) })
}
