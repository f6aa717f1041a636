package com.fenriria.tripturbo.android.features.serviceprovider.addservice.dialog

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

class MoveFocusDownSecond(
    private val localFocusManager: FocusManager
) : Function1<KeyboardActionScope, Unit>{

    /**
     * The action scope is unused; moveFocus returning false, with nothing below, is ignored.
     */
    override fun invoke(p1: KeyboardActionScope) {
        localFocusManager.moveFocus(FocusDirection.Down)
    }
}
