/*
 * Adapts a FocusManager into an (Offset) -> Unit callback, such as a tap handler, that ignores the
 * offset and clears the current focus.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.service.screen

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset

internal class AddGeneralScheduleClearFocus(
    private val focusManager: FocusManager
) : ((Offset) -> Unit) {
    override fun invoke(offset: Offset) {
        focusManager.clearFocus()
    }
}
