package com.fenriria.tripturbo.android.component

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.TextUnit

// Shrinks the label font by 5% each time the laid-out text overflows its width.
internal class ButtonCompoLabelShrink(
    private val labelFontSize: MutableState<TextUnit>
) : (TextLayoutResult) -> Unit {
    override fun invoke(result: TextLayoutResult) {
        if (result.didOverflowWidth) {
            // Each overflow compounds the 0.95 factor, so 16sp becomes 15.2sp, then 14.44sp, with
            // no lower bound.
            labelFontSize.value *= 0.95
        }
    }
}
