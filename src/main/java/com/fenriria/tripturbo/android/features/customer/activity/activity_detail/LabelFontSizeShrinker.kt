/*
 * Text layout callback that shrinks a label's font while the text overflows its width.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_detail

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.TextUnit

private class LabelFontSizeShrinker(
    private val labelFontSize: MutableState<TextUnit>
) : (TextLayoutResult) -> Unit {
    override fun invoke(r: TextLayoutResult) {
        // Each overflowing layout scales the size by 0.95, so 16sp becomes 15.2sp. The state write
        // then prompts another layout.
        if (r.didOverflowWidth) labelFontSize.value *= 0.95 // shrink a little while the label overflows
    }
}
