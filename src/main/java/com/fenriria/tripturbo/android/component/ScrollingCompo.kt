/*
 * Locks or unlocks user scrolling of any scrollable state from a coroutine.
 */
package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollableState
import kotlinx.coroutines.awaitCancellation

/**
 * Turns the user's scrolling of state off or on. Off holds a scroll of the highest priority until
 * the next call; on replaces that hold by an empty one.
 */
suspend fun setScrolling(state: ScrollableState, enabled: Boolean) {
    state.scroll(MutatePriority.PreventUserInput) {
        // awaitCancellation never returns, so a call with enabled false suspends its caller until
        // a later call or the scope's cancellation ends the hold.
        if (!enabled) awaitCancellation()
    }
}
