package com.fenriria.tripturbo.android.features.serviceprovider.addservice.dialog

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

class MoveFocusDownFirst(
    private val localFocusManager: FocusManager
) : Function1<KeyboardActionScope, Unit> {

    /**
     * The Boolean from moveFocus is discarded, so having no focusable target below does nothing.
     */
    override fun invoke(p1: KeyboardActionScope) {
        localFocusManager.moveFocus(FocusDirection.Down)
    }
}
